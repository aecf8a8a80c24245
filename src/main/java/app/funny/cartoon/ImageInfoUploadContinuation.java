/*
 * Keeps the paused locals of AgingStateCollector2.emit, the downstream FlowCollector and an
 * S3ImageInfo, so emit can continue once resumed.
 */
package app.funny.cartoon;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import app.aging.AgingStateCollector2;

import kotlin.coroutines.Continuation;

import com.torvitec.video.common.network.dto.S3ImageInfo;

import kotlinx.coroutines.flow.FlowCollector;

public final class ImageInfoUploadContinuation extends ContinuationImpl {
    public FlowCollector collector;
    public S3ImageInfo imageInfo;
    public Object result;
    public int label;
    public final AgingStateCollector2 owner;

    public ImageInfoUploadContinuation(AgingStateCollector2 agingStateCollector2, Continuation coroutineContinuation) {
        super(coroutineContinuation);
        this.owner = agingStateCollector2;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the top bit of label marks this frame as resumed, so emit, given a null value,
        // continues from the saved step.
        this.label |= Integer.MIN_VALUE;
        return this.owner.emit(null, this);
    }
}
