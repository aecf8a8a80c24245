/*
 * Keeps the paused locals of CombineStateCollector2.emit, among them a CombineState, a Result
 * outcome and the downstream FlowCollector, across a suspension.
 */
package app.funny.cartoon;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import app.result2.Result;

import com.torvitec.video.module.face.viewmodel.CombineState;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

public final class CombineDecodeContinuation extends ContinuationImpl {
    public Object value;
    public Object previous;
    public Result outcome;
    public CombineState combineState;
    public FlowCollector collector;
    public Object result;
    public int label;
    public final CombineStateCollector2 owner;

    public CombineDecodeContinuation(CombineStateCollector2 combineStateCollector2, Continuation coroutineContinuation) {
        super(coroutineContinuation);
        this.owner = combineStateCollector2;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the top bit of label flags this frame as resumed, so the re-entered emit
        // continues from its saved step rather than starting over.
        this.label |= Integer.MIN_VALUE;
        return this.owner.emit(null, this);
    }
}
