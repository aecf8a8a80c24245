/*
 * Suspension frame for DataStoreFactory.reloadState. Resuming stores the value in result, sets
 * label's sign bit and calls reloadState again with this frame.
 */
package app.coroutine;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.Continuation;

public final class ContinuationH extends ContinuationImpl {
    public final DataStoreFactory outer;
    public Object result;
    public int label;
    public DataStoreFactory owner;

    public ContinuationH(DataStoreFactory dataStoreFactory, Continuation continuation2) {
        super(continuation2);
        this.outer = dataStoreFactory;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.outer.reloadState(this);
    }
}
