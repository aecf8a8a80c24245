/*
 * Resume state for FakeVideoUploadCollector.emit: combineState, collector, emitter, input and
 * value are public slots left for emit to fill across suspensions, while invokeSuspend itself
 * writes only result and label.
 */
package app.dorberen;

import com.torvitec.video.module.face.viewmodel.CombineState;

import app.result2.Result;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlinx.coroutines.flow.FlowCollector;

public final class CombineStateContinuation extends ContinuationImpl {
    public CombineState combineState;
    public FlowCollector collector;
    public Result emitter;
    public Object input;
    public final FakeVideoUploadCollector body;
    public int label;
    public Object result;
    public Object value;

    public CombineStateContinuation(FakeVideoUploadCollector videoUploadCollector, Continuation completion) {
        super(completion);
        this.body = videoUploadCollector;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Keeps the resume point in the lower bits and marks this call as a resumption.
        this.label |= Integer.MIN_VALUE;
        return body.emit(null, this);
    }
}
