/*
 * Holds the saved state of a suspended ActionStateHandler.handleRequest call. The spill fields
 * keep a pending result and a flow collector across the suspension; resuming stores the outcome
 * and re-enters handleRequest with this object.
 */
package app.emoji;

import app.aging.ActionStateHandler;

import app.result2.Result;

import kotlinx.coroutines.flow.FlowCollector;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import kotlin.coroutines.Continuation;

public final class SuspendCallContinuation extends ContinuationImpl {
    public Object result;
    public final ActionStateHandler stateHandler;
    public Object spilledValue;
    public Result pendingResult;
    public FlowCollector collector;
    public int label;

    public SuspendCallContinuation(ActionStateHandler handler, Continuation coroutineContinuation) {
        super(coroutineContinuation);
        this.stateHandler = handler;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Marks the continuation as resumed.
        this.label |= Integer.MIN_VALUE;
        // handleRequest receives null as its first argument and this continuation as its second.
        return this.stateHandler.handleRequest(null, this);
    }
}
