package com.torvitec.video.activity;

import app.action.ProgressCallback;
import continuation.ContinuationImpl;
import coroutine.CoroutineContinuation;

/**
 * Continuation that keeps the resumed result and re-enters dataSource.emit with itself.
 */
public final class SuspendResultWrapper extends ContinuationImpl {
    public Object result;
    public int resumeState;
    public final ProgressCallback dataSource;

    public SuspendResultWrapper(ProgressCallback dataSource, CoroutineContinuation continuation) {
        super(continuation);
        this.dataSource = dataSource;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Sets the high bit of resumeState and keeps its lower bits.
        resumeState |= 0x80000000;
        return dataSource.emit(null, this);
    }
}
