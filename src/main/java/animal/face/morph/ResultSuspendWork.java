/*
 * Suspension frame for LambdaDispatcher.handleSuspend: on resume it stores the value in input,
 * sets the sign bit of label and calls handleSuspend again with this frame.
 */
package animal.face.morph;

import app.dispatch3.LambdaDispatcher;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import kotlin.coroutines.Continuation;

public final class ResultSuspendWork extends ContinuationImpl {
    public int label;
    public Object input;
    public final LambdaDispatcher worker;

    public ResultSuspendWork(LambdaDispatcher worker, Continuation continuation) {
        super(continuation);
        this.worker = worker;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.input = obj;
        this.label = this.label | Integer.MIN_VALUE;
        return this.worker.handleSuspend(null, this);
    }
}
