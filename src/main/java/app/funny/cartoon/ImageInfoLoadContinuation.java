package app.funny.cartoon;

import continuations.Continuation2;

import app.action.ActionTask;

import coroutine.CoroutineContinuation;

import com.torvitec.video.common.network.dto.S3ImageInfo;

import flows.FlowCollector2;

/**
 * Resume state for ActionTask.dispatch; the pending action, collector and S3ImageInfo survive the
 * suspension.
 */
public final class ImageInfoLoadContinuation extends Continuation2 {
    public ActionTask action;
    public FlowCollector2 collector;
    public S3ImageInfo imageInfo;
    public Object result;
    public int label;
    public final ActionTask owner;

    public ImageInfoLoadContinuation(ActionTask actionTask, CoroutineContinuation coroutineContinuation) {
        super(coroutineContinuation);
        this.owner = actionTask;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit marks a resume before dispatch is re-entered with this object.
        this.label |= Integer.MIN_VALUE;
        return this.owner.dispatch(null, this);
    }
}
