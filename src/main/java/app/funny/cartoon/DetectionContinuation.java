package app.funny.cartoon;

import continuations.Continuation2;

import app.aging.ActionStateHandler;
import app.result2.Result;

import coroutine.CoroutineContinuation;

import flows.FlowCollector2;

/**
 * Resume state for ActionStateHandler.emit, keeping value, outcome and collector across
 * suspension.
 */
public final class DetectionContinuation extends Continuation2 {
    public Object value;
    public Result outcome;
    public FlowCollector2 collector;
    public Object result;
    public int label;
    public final ActionStateHandler owner;

    public DetectionContinuation(ActionStateHandler actionStateHandler, CoroutineContinuation coroutineContinuation) {
        super(coroutineContinuation);
        this.owner = actionStateHandler;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit marks a resume before emit is re-entered.
        this.label |= Integer.MIN_VALUE;
        return this.owner.emit(null, this);
    }
}
