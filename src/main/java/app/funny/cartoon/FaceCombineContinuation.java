/*
 * Keeps the paused locals of CombineStateMapper.emit, a value and a Result outcome, so emit can
 * continue after suspending.
 */
package app.funny.cartoon;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import app.dorberen.CombineStateMapper;
import app.result2.Result;

import kotlin.coroutines.Continuation;

public final class FaceCombineContinuation extends ContinuationImpl {
    public Object value;
    public Result outcome;
    public Object result;
    public int label;
    public final CombineStateMapper owner;

    public FaceCombineContinuation(CombineStateMapper combineStateMapper, Continuation coroutineContinuation) {
        super(coroutineContinuation);
        this.owner = combineStateMapper;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The top bit of label marks this frame as resumed, so emit, given null, resumes from the
        // saved step.
        this.label |= Integer.MIN_VALUE;
        return this.owner.emit(null, this);
    }
}
