/*
 * Suspension frame for DataStoreFactory.readState. Resuming stores the value in result, sets
 * label's sign bit and calls readState again with itself.
 */
package app.coroutine;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.Continuation;

public final class ContinuationG extends ContinuationImpl {
    public final DataStoreFactory outer;
    public int label;
    public Object result;
    public DataStoreFactory owner;

    public ContinuationG(DataStoreFactory dataStoreFactory, Continuation continuation2) {
        super(continuation2);
        this.outer = dataStoreFactory;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.outer.readState(this);
    }
}
