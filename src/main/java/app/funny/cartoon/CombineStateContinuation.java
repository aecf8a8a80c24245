package app.funny.cartoon;

import continuations.Continuation2;

import app.result2.Result;

import com.torvitec.video.module.face.viewmodel.CombineState;

import coroutine.CoroutineContinuation;

import flows.FlowCollector2;

/**
 * Resume state for FunnyActionCollector.emit; the saved CombineState and collector let emit
 * continue after a suspension.
 */
public final class CombineStateContinuation extends Continuation2 {
    public Object value;
    public Object previous;
    public Result outcome;
    public CombineState combineState;
    public FlowCollector2 collector;
    public Object result;
    public int label;
    public final FunnyActionCollector owner;

    public CombineStateContinuation(FunnyActionCollector funnyActionCollector, CoroutineContinuation coroutineContinuation) {
        super(coroutineContinuation);
        this.owner = funnyActionCollector;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit marks a resume, so emit is re-entered with null and this saved state.
        this.label |= Integer.MIN_VALUE;
        return this.owner.emit(null, this);
    }
}
