/*
 * Keeps the paused locals of ActionTask.dispatch (the task, the downstream FlowCollector and an
 * S3ImageInfo) so dispatch can resume after suspending.
 */
package app.funny.cartoon;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import app.action.ActionTask;

import kotlin.coroutines.Continuation;

import com.torvitec.video.common.network.dto.S3ImageInfo;

import kotlinx.coroutines.flow.FlowCollector;

public final class ImageInfoLoadContinuation extends ContinuationImpl {
    public ActionTask action;
    public FlowCollector collector;
    public S3ImageInfo imageInfo;
    public Object result;
    public int label;
    public final ActionTask owner;

    public ImageInfoLoadContinuation(ActionTask actionTask, Continuation coroutineContinuation) {
        super(coroutineContinuation);
        this.owner = actionTask;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting label's top bit marks this frame as resumed, so dispatch, called with null,
        // continues from its saved step.
        this.label |= Integer.MIN_VALUE;
        return this.owner.dispatch(null, this);
    }
}
