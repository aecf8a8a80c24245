package animal.face.morph;

import android.graphics.Bitmap;

import com.torvitec.video.module.action.AnimalFaceAction;

import app.result2.Result;

import continuations.Continuation2;

import coroutine.CoroutineContinuation;

import flow.ActionChannel;

/**
 * State frame for ActionCollector.emit. The fields hold the view model, action, bitmap, flow and
 * pending result across each suspension.
 */
public final class SuspendBitmapWork extends Continuation2 {
    public AnimalFaceViewModel owner;
    public AnimalFaceAction action;
    public Bitmap bitmap;
    public ActionChannel stateFlow;
    public Object input;
    public int label;
    public Object pendingValue;
    public Result resultHolder;
    public final ActionCollector worker;

    public SuspendBitmapWork(ActionCollector worker, CoroutineContinuation continuation) {
        super(continuation);
        this.worker = worker;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.input = obj;
        // The high bit of label marks this as a resumed call, so emit reuses this frame rather
        // than starting a fresh one.
        this.label = this.label | Integer.MIN_VALUE;
        return this.worker.emit(null, this);
    }
}
