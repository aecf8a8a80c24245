/*
 * Saved frame for a suspended emit of CombineStateCollector: its fields keep emit's locals and the
 * resumed value across a suspension. On resume it stores the value, sets the top bit of label, and
 * calls emit again with this frame and a null value.
 */
package app.norbevel;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import kotlin.coroutines.Continuation;

import app.result2.Result;

public final class SuspendContinuationA extends ContinuationImpl {
    public Object event;
    public int label;
    public final CombineStateCollector owner;
    public Object result;
    public Object resultValue;
    public Object error;
    public Result editorState;

    public SuspendContinuationA(CombineStateCollector combineStateCollector, Continuation coroutineContinuation) {
        super(coroutineContinuation);
        this.owner = combineStateCollector;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.resultValue = obj;
        this.label |= Integer.MIN_VALUE;
        return this.owner.emit(null, this);
    }
}
