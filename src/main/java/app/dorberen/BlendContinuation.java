/*
 * Resume state for CombineStateMapper.emit: each resumption stores the value it was resumed with
 * and calls emit again with a null value and this object.
 */
package app.dorberen;

import app.result2.Result;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class BlendContinuation extends ContinuationImpl {
    public Result emitter;
    public Object input;
    public final CombineStateMapper body;
    public int label;
    public Object result;

    /**
     * body is fixed here, and completion is the caller's continuation, passed on to
     * ContinuationImpl.
     */
    public BlendContinuation(CombineStateMapper videoUploadCollector, Continuation completion) {
        super(completion);
        this.body = videoUploadCollector;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return body.emit(null, this);
    }
}
