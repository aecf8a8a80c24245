/*
 * Keeps the paused locals of CartoonResultCollector.emit, including a DorbeRenResult, a Result
 * outcome and the downstream FlowCollector, across a suspension.
 */
package app.funny.cartoon;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import app.result2.Result;

import com.torvitec.video.common.network.dto.DorbeRenResult;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

public final class DorbeRenContinuation extends ContinuationImpl {
    public Object value;
    public Object previous;
    public Result outcome;
    public DorbeRenResult faceResult;
    public FlowCollector collector;
    public Object result;
    public int label;
    public final CartoonResultCollector owner;

    public DorbeRenContinuation(CartoonResultCollector cartoonResultCollector, Continuation coroutineContinuation) {
        super(coroutineContinuation);
        this.owner = cartoonResultCollector;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting label's top bit flags the resume, so the re-entered emit continues from the
        // recorded step rather than starting over.
        this.label |= Integer.MIN_VALUE;
        return this.owner.emit(null, this);
    }
}
