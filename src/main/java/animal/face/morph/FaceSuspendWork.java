/*
 * Suspension frame for ActionTask.dispatch: on resume it stores the incoming value, sets the sign
 * bit of label and calls dispatch again with this frame.
 */
package animal.face.morph;

import app.action.ActionTask;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import kotlin.coroutines.Continuation;

public final class FaceSuspendWork extends ContinuationImpl {
    public Object input;
    public int label;
    public final ActionTask worker;

    public FaceSuspendWork(ActionTask worker, Continuation continuation) {
        super(continuation);
        this.worker = worker;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.input = obj;
        this.label = this.label | Integer.MIN_VALUE;
        return this.worker.dispatch(null, this);
    }
}
