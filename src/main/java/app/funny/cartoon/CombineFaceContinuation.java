/*
 * Stores the paused locals of CombineStateMapper.emit, a value and a Result outcome, so emit can
 * pick up after a suspension.
 */
package app.funny.cartoon;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import app.dorberen.CombineStateMapper;
import app.result2.Result;

import kotlin.coroutines.Continuation;

public final class CombineFaceContinuation extends ContinuationImpl {
    public Object value;
    public Result outcome;
    public Object result;
    public int label;
    public final CombineStateMapper owner;

    public CombineFaceContinuation(CombineStateMapper combineStateMapper, Continuation coroutineContinuation) {
        super(coroutineContinuation);
        this.owner = combineStateMapper;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The top bit of label marks the resume, so emit, given null, continues from the saved
        // step.
        this.label |= Integer.MIN_VALUE;
        return this.owner.emit(null, this);
    }
}
