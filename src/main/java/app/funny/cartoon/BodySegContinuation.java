/*
 * Holds the paused locals of CartoonBodySegCollector.emit, including a Result outcome and a
 * BodySegResult, so emit can continue after a suspension.
 */
package app.funny.cartoon;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import app.result2.Result;

import com.torvitec.video.common.network.dto.BodySegResult;

import kotlin.coroutines.Continuation;

public final class BodySegContinuation extends ContinuationImpl {
    public Object value;
    public Object previous;
    public Result outcome;
    public BodySegResult bodySegResult;
    public Object result;
    public int label;
    public final CartoonBodySegCollector owner;

    public BodySegContinuation(CartoonBodySegCollector cartoonBodySegCollector, Continuation coroutineContinuation) {
        super(coroutineContinuation);
        this.owner = cartoonBodySegCollector;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The top bit of label marks this frame as resumed, so emit, called with a null value,
        // picks up from the saved step.
        this.label |= Integer.MIN_VALUE;
        return this.owner.emit(null, this);
    }
}
