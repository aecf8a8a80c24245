/*
 * Continuation frame for ActionStateHandler.a: it carries collector, emitter and input slots for a
 * to use, and on resume stores the result and calls a again with null and itself.
 */
package app.dorberen;

import app.aging.ActionStateHandler;
import app.result2.Result;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlinx.coroutines.flow.FlowCollector;

public final class FaceSwapContinuation extends ContinuationImpl {
    public FlowCollector collector;
    public Result emitter;
    public Object input;
    public final ActionStateHandler body;
    public int label;
    public Object result;

    public FaceSwapContinuation(ActionStateHandler activityReference, Continuation completion) {
        super(completion);
        this.body = activityReference;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Marks the resume while keeping the lower label bits.
        this.label |= Integer.MIN_VALUE;
        return body.a(null, this);
    }
}
