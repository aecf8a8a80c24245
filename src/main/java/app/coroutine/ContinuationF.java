/*
 * Suspension frame for DataStoreFactory.readAndInit. Resuming stores the incoming value in result
 * and re-enters readAndInit with this same frame, so the call continues where it suspended.
 */
package app.coroutine;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import java.io.Serializable;
import java.util.Iterator;
import kotlin.coroutines.Continuation;

public final class ContinuationF extends ContinuationImpl {
    public final DataStoreFactory owner;
    public Object savedValue;
    public Object savedOwner;
    public Object result;
    public int label;
    public DataUpdater sourceState;
    public Iterator iterator;
    public Serializable source;
    public DataStoreFactory savedState;

    public ContinuationF(DataStoreFactory dataStoreFactory, Continuation continuation2) {
        super(continuation2);
        this.owner = dataStoreFactory;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // OR-ing in Integer.MIN_VALUE adds only the resume flag and leaves the lower label bits
        // unchanged.
        this.label |= Integer.MIN_VALUE;
        return this.owner.readAndInit(this);
    }
}
