/*
 * Keeps the paused locals of FunnyActionCollector.emit, including a CombineState, a Result outcome
 * and the downstream FlowCollector, while emit is suspended.
 */
package app.funny.cartoon;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import app.result2.Result;

import com.torvitec.video.module.face.viewmodel.CombineState;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

public final class CombineStateContinuation extends ContinuationImpl {
    public Object value;
    public Object previous;
    public Result outcome;
    public CombineState combineState;
    public FlowCollector collector;
    public Object result;
    public int label;
    public final FunnyActionCollector owner;

    public CombineStateContinuation(FunnyActionCollector funnyActionCollector, Continuation coroutineContinuation) {
        super(coroutineContinuation);
        this.owner = funnyActionCollector;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Flagging label's top bit tells the re-entered emit to resume from this frame's saved
        // step instead of beginning again.
        this.label |= Integer.MIN_VALUE;
        return this.owner.emit(null, this);
    }
}
