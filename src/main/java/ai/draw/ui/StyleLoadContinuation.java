/*
 * Keeps the suspended state of ActionStateHandler.handleState between suspensions: the fields hold
 * its values, and resuming records the incoming result and calls handleState again with this
 * continuation.
 */
package ai.draw.ui;

import app.aging.ActionStateHandler;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.FlowCollector;
import results.ResultState;

public final class StyleLoadContinuation extends ContinuationImpl {
    public Object lastValue;
    public ResultState state;
    public FlowCollector collector;
    public Object argument;
    public int label;
    public final ActionStateHandler body;

    public StyleLoadContinuation(ActionStateHandler body, Continuation completion) {
        super(completion);
        this.body = body;
    }

    @Override
    public final Object invokeSuspend(Object argument) {
        this.argument = argument;
        // Setting the sign bit marks this call as a resumption, so handleState continues from the
        // stored label instead of starting over.
        label |= Integer.MIN_VALUE;
        return body.handleState(null, this);
    }
}
