/*
 * Suspension frame for DataStoreFactory.readOrRecover. Resuming stores the value in result, sets
 * label's sign bit and re-enters readOrRecover with this frame.
 */
package app.coroutine;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.Continuation;

public final class ResultContinuationJ extends ContinuationImpl {
    public Object result;
    public final DataStoreFactory owner;
    public int label;
    public Object savedValue;
    public Object savedData;

    public ResultContinuationJ(DataStoreFactory dataStoreFactory, Continuation continuation2) {
        super(continuation2);
        this.owner = dataStoreFactory;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.owner.readOrRecover(this);
    }
}
