/*
 * Suspension frame for the static DataStoreFactory.handleUpdate. Each resume stores the incoming
 * value in result and calls handleUpdate again on the captured factory with this frame.
 */
package app.coroutine;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import job.PendingResult;
import kotlin.coroutines.Continuation;

public final class ContinuationD extends ContinuationImpl {
    public PendingResult scope;
    public final DataStoreFactory outer;
    public Object result;
    public int label;
    public DataStoreFactory owner;
    public Object savedState;

    public ContinuationD(DataStoreFactory dataStoreFactory, Continuation continuation2) {
        super(continuation2);
        this.outer = dataStoreFactory;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit flags a resumption, and the lower bits still hold the resume point.
        this.label |= Integer.MIN_VALUE;
        return DataStoreFactory.handleUpdate(this.outer, null, this);
    }
}
