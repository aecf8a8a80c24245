/*
 * Saved frame for AgingStateCollector2.emit while it is suspended: L$0 holds the resume value and
 * label holds the step to continue at.
 */
package app.cartoon3;

import app.aging.AgingStateCollector2;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class StoreContinuation extends ContinuationImpl {
    public Object L$0;
    public int label;
    public final AgingStateCollector2 this$0;

    public StoreContinuation(AgingStateCollector2 collector, Continuation continuation) {
        super(continuation);
        this.this$0 = collector;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.L$0 = obj;
        // Setting the sign bit makes emit treat this as a resumption, not a new call.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.emit(null, this);
    }
}
