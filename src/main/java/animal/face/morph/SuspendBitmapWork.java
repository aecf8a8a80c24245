/*
 * Suspension frame for ActionCollector.emit: on resume it stores the value in input, sets the sign
 * bit of label and calls emit again with this frame.
 */
package animal.face.morph;

import android.graphics.Bitmap;

import com.torvitec.video.module.action.AnimalFaceAction;

import app.result2.Result;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.MutableSharedFlow;

public final class SuspendBitmapWork extends ContinuationImpl {
    /**
     * Public slots for the view model, action, bitmap, flow and pending result that the resumed
     * emit can keep across suspensions.
     */
    public AnimalFaceViewModel owner;
    public AnimalFaceAction action;
    public Bitmap bitmap;
    public MutableSharedFlow stateFlow;
    public Object input;
    public int label;
    public Object pendingValue;
    public Result resultHolder;
    public final ActionCollector worker;

    public SuspendBitmapWork(ActionCollector worker, Continuation continuation) {
        super(continuation);
        this.worker = worker;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.input = obj;
        this.label = this.label | Integer.MIN_VALUE;
        return this.worker.emit(null, this);
    }
}
