package app.funny.cartoon;

import continuations.Continuation2;

import app.dorberen.CombineStateMapper;
import app.result2.Result;

import coroutine.CoroutineContinuation;

/**
 * Holds the suspended state of CombineStateMapper.emit so that call can resume later.
 */
public final class CombineFaceContinuation extends Continuation2 {
    public Object value;
    public Result outcome;
    public Object result;
    public int label;
    public final CombineStateMapper owner;

    public CombineFaceContinuation(CombineStateMapper combineStateMapper, CoroutineContinuation coroutineContinuation) {
        super(coroutineContinuation);
        this.owner = combineStateMapper;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit marks a resume; emit then reads this object, not its null value argument.
        this.label |= Integer.MIN_VALUE;
        return this.owner.emit(null, this);
    }
}
