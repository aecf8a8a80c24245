/*
 * Besides the two results it also keeps value, previous and a Result outcome, and label records
 * which step of emit to continue from.
 */
package app.funny.cartoon;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import app.result2.Result;

import com.torvitec.video.common.network.dto.DorbeRenResult;

import kotlin.coroutines.Continuation;

/**
 * Resume state for FunnyFaceResultCollector.emit; faceResult and pendingResult keep their
 * DorbeRenResult values across suspension.
 */
public final class DorbeRenResultContinuation extends ContinuationImpl {
    public Object value;
    public Object previous;
    public Result outcome;
    public DorbeRenResult faceResult;
    public DorbeRenResult pendingResult;
    public Object result;
    public int label;
    public final FunnyFaceResultCollector owner;

    public DorbeRenResultContinuation(FunnyFaceResultCollector funnyFaceResultCollector, Continuation coroutineContinuation) {
        super(coroutineContinuation);
        this.owner = funnyFaceResultCollector;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the top bit of label tells emit, called here with a null value, to pick up from
        // this frame instead of starting a new one.
        this.label |= Integer.MIN_VALUE;
        return this.owner.emit(null, this);
    }
}
