/*
 * Suspension frame for DataStoreFactory.transformAndWrite. Resuming stores the value in result,
 * flags label with its sign bit and calls transformAndWrite again with two null arguments and this
 * frame.
 */
package app.coroutine;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.Continuation;

public final class ResultContinuationK extends ContinuationImpl {
    public final DataStoreFactory owner;
    public Object result;
    public int label;
    public Object savedValue;
    public Object firstValue;
    public DataStoreFactory savedState;

    public ResultContinuationK(DataStoreFactory dataStoreFactory, Continuation continuation2) {
        super(continuation2);
        this.owner = dataStoreFactory;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.owner.transformAndWrite(null, null, this);

    }
}
