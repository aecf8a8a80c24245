package app.coroutine;

import continuation.Continuation2;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Holds the target file and the open streams across suspensions of owner.writeData.
 */
public final class FileWriteContinuation extends Continuation2 {
    public File targetFile;
    public FileOutputStream outputStream;
    public final DataStoreFactory owner;
    public Object result;
    public int label;
    public FileOutputStream currentStream;
    public DataStoreFactory savedState;

    public FileWriteContinuation(DataStoreFactory dataStoreFactory, Continuation2 continuation2) {
        super(continuation2);
        this.owner = dataStoreFactory;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit marks re-entry with this frame rather than a fresh call.
        this.label |= Integer.MIN_VALUE;
        return this.owner.writeData(null, this);
    }
}
