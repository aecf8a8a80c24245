/*
 * Keeps the suspended state of DataUpdater.updateData. On resume it stores the incoming value,
 * marks label and calls updateData again with a null first argument and itself.
 */
package app.coroutine;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import kotlin.jvm.internal.Ref;
import kotlin.coroutines.Continuation;

public final class ContinuationA extends ContinuationImpl {
    public final DataUpdater delegate;
    public Object result;
    public int label;
    public DataStoreFactory owner;
    public Object savedState;
    public Ref.ObjectRef flow;
    public Object savedValue;
    public Object result2;

    public ContinuationA(DataUpdater updater, Continuation continuation2) {
        super(continuation2);
        this.delegate = updater;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result2 = obj;
        // Setting the sign bit flags a resumption and keeps the lower label bits, which mark the
        // resume point.
        this.label |= Integer.MIN_VALUE;
        return this.delegate.updateData(null, this);
    }
}
