/*
 * Keeps the suspended state of ActionStateHandler.collect, including the FlowCollector in use, so
 * the collection can resume.
 */
package animal.props;

import app.aging.ActionStateHandler;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

public final class SuspendWrapper extends ContinuationImpl {
    public FlowCollector flow;
    public int label;
    public final ActionStateHandler owner;

    public Object result;

    public SuspendWrapper(ActionStateHandler owner, Continuation continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit on label and passing this object back into collect make the call
        // resume at its stored label.
        this.label |= Integer.MIN_VALUE;
        return owner.collect(null, this);
    }
}
