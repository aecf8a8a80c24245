/*
 * Holds the continuation state for a suspended ProgressCallback.emit: on resume it stores the
 * result, sets the top bit of resumeState, and re-enters emit with itself as the continuation.
 */
package com.torvitec.video.activity;

import app.action.ProgressCallback;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.Continuation;

public final class SuspendResultWrapper extends ContinuationImpl {
    public Object result;
    public int resumeState;
    public final ProgressCallback dataSource;

    public SuspendResultWrapper(ProgressCallback dataSource, Continuation continuation) {
        super(continuation);
        this.dataSource = dataSource;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // ORs in the sign bit before re-entering emit, which receives null as its value and this
        // object as its continuation.
        resumeState |= 0x80000000;
        return dataSource.emit(null, this);
    }
}
