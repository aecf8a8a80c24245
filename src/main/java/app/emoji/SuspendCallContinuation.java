package app.emoji;

import app.aging.ActionStateHandler;

import app.result2.Result;

import flow.FlowCollector2;

import coroutineimpl.Continuation2;

import coroutine.CoroutineContinuation;

public final class SuspendCallContinuation extends Continuation2 {
    public Object result;
    public final ActionStateHandler stateHandler;
    public Object spilledValue;
    public Result pendingResult;
    public FlowCollector2 collector;
    public int label;

    public SuspendCallContinuation(ActionStateHandler handler, CoroutineContinuation coroutineContinuation) {
        super(coroutineContinuation);
        this.stateHandler = handler;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Marks the continuation as resumed.
        this.label |= Integer.MIN_VALUE;
        // Resumes handleRequest with this continuation in place of a new one. The null argument is
        // not the original request, so the resumed call must rely on these fields.
        return this.stateHandler.handleRequest(null, this);
    }
}
