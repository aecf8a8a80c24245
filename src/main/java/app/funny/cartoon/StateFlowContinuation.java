package app.funny.cartoon;

import continuations.Continuation2;

import app.result2.Result;

import coroutine.CoroutineContinuation;

import flows.FlowCollector2;

/**
 * Resume state for FunnyFaceStateCollector.emit, keeping the collector and previous value across
 * suspension.
 */
public final class StateFlowContinuation extends Continuation2 {
    public Object value;
    public Object previous;
    public Result outcome;
    public FlowCollector2 collector;
    public Object result;
    public int label;
    public final FunnyFaceStateCollector owner;

    public StateFlowContinuation(FunnyFaceStateCollector funnyFaceStateCollector, CoroutineContinuation coroutineContinuation) {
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
