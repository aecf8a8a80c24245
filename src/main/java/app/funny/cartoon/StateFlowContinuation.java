package app.funny.cartoon;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import app.result2.Result;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

/**
 * Resume state for FunnyFaceStateCollector.emit, keeping the collector and previous value across
 * suspension.
 */
public final class StateFlowContinuation extends ContinuationImpl {
    public Object value;
    public Object previous;
    public Result outcome;
    public FlowCollector collector;
    public Object result;
    public int label;
    public final FunnyFaceStateCollector owner;

    public StateFlowContinuation(FunnyFaceStateCollector funnyFaceStateCollector, Continuation coroutineContinuation) {
        super(coroutineContinuation);
        this.owner = funnyFaceStateCollector;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit marks a resume before emit is re-entered with this object.
        this.label |= Integer.MIN_VALUE;
        return this.owner.emit(null, this);
    }
}
