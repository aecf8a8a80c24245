/*
 * Suspension frame for DataStoreFactory.readData. Resuming stores the value in result, sets the
 * sign bit of label and re-enters readData with this frame, which also holds the open input
 * stream.
 */
package app.coroutine;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import java.io.FileInputStream;
import kotlin.coroutines.Continuation;

public final class FileReadContinuation extends ContinuationImpl {
    public Object result;
    public DataStoreFactory owner;
    public final DataStoreFactory outer;
    public FileInputStream inputStream;
    public int label;

    public FileReadContinuation(DataStoreFactory dataStoreFactory, Continuation continuation2) {
        super(continuation2);
        this.outer = dataStoreFactory;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.outer.readData(this);
    }
}
