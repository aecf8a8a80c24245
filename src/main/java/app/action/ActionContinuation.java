/*
 * Resumes owner.execute after a suspension, storing the value it is resumed with in result and
 * passing this object back as execute's continuation.
 */
package app.action;

import app.result2.Result;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ActionContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public ProgressCallback module;
    public Result session;
    public final ProgressCallback owner;

    public ActionContinuation(ProgressCallback owner, Continuation continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Sets only the top bit, leaving the lower bits of label as they were.
        label |= 0x80000000;
        return owner.execute(null, this);
    }
}
