/*
 * Suspension frame for DataStoreFactory.writeData. Each resume stores the value in result, marks
 * label with its sign bit and calls writeData again with a null first argument and this frame,
 * which holds the target file and streams.
 */
package app.coroutine;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import java.io.File;
import java.io.FileOutputStream;
import kotlin.coroutines.Continuation;

public final class FileWriteContinuation extends ContinuationImpl {
    public File targetFile;
    public FileOutputStream outputStream;
    public final DataStoreFactory owner;
    public Object result;
    public int label;
    public FileOutputStream currentStream;
    public DataStoreFactory savedState;

    public FileWriteContinuation(DataStoreFactory dataStoreFactory, Continuation continuation2) {
        super(continuation2);
        this.owner = dataStoreFactory;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.owner.writeData(null, this);
    }
}
