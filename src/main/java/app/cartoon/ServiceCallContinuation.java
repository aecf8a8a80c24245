/*
 * Stores the state of a suspended call into ActionStateHandler.process so the call can be resumed:
 * the flow, the session, the input, the result and a stage value. On resume, invokeSuspend stores
 * the incoming value, sets the sign bit of stage and calls process again with this same
 * continuation.
 */
package app.cartoon;

import app.result2.Result;

import app.aging.ActionStateHandler;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import kotlinx.coroutines.flow.FlowCollector;

public final class ServiceCallContinuation extends ContinuationImpl {
    public final ActionStateHandler service;

    public FlowCollector flow;

    public Result session;

    public Object input;

    public Object result;

    public int stage;

    public ServiceCallContinuation(ActionStateHandler handler, Continuation coroutineContinuation) {
        super(coroutineContinuation);
        this.service = handler;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.input = obj;
        // Only the sign bit is added and the lower bits are kept. For example, stage 1 becomes
        // -2147483647.
        this.stage |= Integer.MIN_VALUE;
        return this.service.process(null, this);
    }
}
