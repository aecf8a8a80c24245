/*
 * Minimal resume state for ActionStateHandler.a, with only label and result; invokeSuspend saves
 * the resumed value and re-enters a, passing null and this continuation.
 */
package app.dorberen;

import app.aging.ActionStateHandler;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class CartoonContinuation extends ContinuationImpl {
    public final ActionStateHandler body;
    public int label;
    public Object result;

    public CartoonContinuation(ActionStateHandler activityReference, Continuation completion) {
        super(completion);
        this.body = activityReference;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Flags the label so the re-entered call can tell a resumption from a fresh call.
        this.label |= Integer.MIN_VALUE;
        return body.a(null, this);
    }
}
