/*
 * Holds the paused locals of ActionStateHandler.emit, a value, a Result outcome and the downstream
 * FlowCollector, so emit can resume later.
 */
package app.funny.cartoon;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import app.aging.ActionStateHandler;
import app.result2.Result;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

public final class DetectionContinuation extends ContinuationImpl {
    public Object value;
    public Result outcome;
    public FlowCollector collector;
    public Object result;
    public int label;
    public final ActionStateHandler owner;

    public DetectionContinuation(ActionStateHandler actionStateHandler, Continuation coroutineContinuation) {
        super(coroutineContinuation);
        this.owner = actionStateHandler;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The top bit of label marks this frame as resumed, so emit, called with null, continues
        // from the saved step.
        this.label |= Integer.MIN_VALUE;
        return this.owner.emit(null, this);
    }
}
