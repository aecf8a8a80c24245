/*
 * Besides the path and collector it also holds value, previous and a Result outcome, and label
 * records the step of emit to continue from.
 */
package app.funny.cartoon;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import app.result2.Result;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

/**
 * Resume state for DorbeRenCollector.emit; path and collector are kept across the suspension
 * point.
 */
public final class ModelPathContinuation extends ContinuationImpl {
    public Object value;
    public Object previous;
    public Result outcome;
    public String path;
    public FlowCollector collector;
    public Object result;
    public int label;
    public final DorbeRenCollector owner;

    public ModelPathContinuation(DorbeRenCollector dorbeRenCollector, Continuation coroutineContinuation) {
        super(coroutineContinuation);
        this.owner = dorbeRenCollector;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The top bit of label marks the resume, so emit, called with null, reuses this frame
        // rather than starting again.
        this.label |= Integer.MIN_VALUE;
        return this.owner.emit(null, this);
    }
}
