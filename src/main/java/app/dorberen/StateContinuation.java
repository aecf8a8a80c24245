/*
 * Resume state for ProgressCallback.a, holding just label and result; on resume it saves the value
 * and calls a again with null and itself.
 */
package app.dorberen;

import app.action.ProgressCallback;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class StateContinuation extends ContinuationImpl {
    public final ProgressCallback body;
    public int label;
    public Object result;

    public StateContinuation(ProgressCallback videoUploadCollector, Continuation completion) {
        super(completion);
        this.body = videoUploadCollector;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The top bit marks a resumption.
        this.label |= Integer.MIN_VALUE;
        return body.a(null, this);
    }
}
