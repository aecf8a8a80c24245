/*
 * Saved frame for a suspended emit of ActionStateHandler, holding the editor state, a flow
 * collector, the step label and the resumed value. On resume it records the value, sets the top
 * bit of label and re-enters emit with this frame and a null value.
 */
package app.norbevel;

import app.aging.ActionStateHandler;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

import app.result2.Result;

public final class SuspendContinuationB extends ContinuationImpl {
    public Result editorState;
    public FlowCollector contentState;
    public int label;
    public final ActionStateHandler owner;
    public Object resultValue;

    public SuspendContinuationB(ActionStateHandler actionStateHandler, Continuation coroutineContinuation) {
        super(coroutineContinuation);
        this.owner = actionStateHandler;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.resultValue = obj;
        this.label |= Integer.MIN_VALUE;
        return this.owner.emit(null, this);
    }
}
