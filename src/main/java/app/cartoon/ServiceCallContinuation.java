package app.cartoon;

import app.result2.Result;

import app.aging.ActionStateHandler;

import coroutine.CoroutineContinuation;

import coroutineimpl.Continuation2;

import flow.FlowCollector2;

public final class ServiceCallContinuation extends Continuation2 {
    public final ActionStateHandler service;

    public FlowCollector2 flow;

    public Result session;

    public Object input;

    public Object result;

    public int stage;

    public ServiceCallContinuation(ActionStateHandler handler, CoroutineContinuation coroutineContinuation) {
        super(coroutineContinuation);
        this.service = handler;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.input = obj;
        // The top bit of stage is set before re-entering process. process is called with null, and
        // the resumed value is kept in input.
        this.stage |= Integer.MIN_VALUE;
        return this.service.process(null, this);
    }
}
