package app.funny.cartoon;

import continuations.Continuation2;

import app.result2.Result;

import coroutine.CoroutineContinuation;

import flows.FlowCollector2;

/**
 * Resume state for DorbeRenCollector.emit; path and collector are kept across the suspension
 * point.
 */
public final class ModelPathContinuation extends Continuation2 {
    public Object value;
    public Object previous;
    public Result outcome;
    public String path;
    public FlowCollector2 collector;
    public Object result;
    public int label;
    public final DorbeRenCollector owner;

    public ModelPathContinuation(DorbeRenCollector dorbeRenCollector, CoroutineContinuation coroutineContinuation) {
        super(coroutineContinuation);
        this.owner = dorbeRenCollector;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit marks a resume; emit is re-entered with null and this saved state.
        this.label |= Integer.MIN_VALUE;
        return this.owner.emit(null, this);
    }
}
