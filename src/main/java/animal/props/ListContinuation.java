/*
 * Keeps the suspended state of ActivityFlowCollector.showProps, including the list being handled
 * and the collector, so the call can resume.
 */
package animal.props;

import java.util.List;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import kotlin.coroutines.Continuation;

public final class ListContinuation extends ContinuationImpl {

    public List list;
    public int label;
    public ActivityFlowCollector owner;
    public final ActivityFlowCollector source;

    public Object result;

    public ListContinuation(ActivityFlowCollector activityFlowCollector, Continuation continuation) {
        super(continuation);
        this.source = activityFlowCollector;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit on label and passing this object back into showProps make the call
        // resume at its stored label.
        this.label |= Integer.MIN_VALUE;
        return this.source.showProps(null, this);
    }
}
