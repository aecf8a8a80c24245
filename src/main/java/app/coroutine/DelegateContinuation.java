/*
 * Suspension frame for AgingStateCollector2.emit. Each resume saves the incoming value, flags
 * label with its sign bit and calls emit again with a null value and this frame.
 */
package app.coroutine;

import app.aging.AgingStateCollector2;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import kotlin.coroutines.Continuation;

public final class DelegateContinuation extends ContinuationImpl {
    public final AgingStateCollector2 delegate;
    public Object result;
    public int label;

    public DelegateContinuation(AgingStateCollector2 collector, Continuation coroutineContinuation) {
        super(coroutineContinuation);
        this.delegate = collector;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.delegate.emit(null, this);
    }
}
