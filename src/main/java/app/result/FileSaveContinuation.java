/*
 * Continuation object for AdLoader.runSave. Its fields hold the loader, files and Semaphore that
 * runSave keeps across a suspension, and resuming re-enters runSave.
 */
package app.result;

import java.io.File;
import java.util.concurrent.Semaphore;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class FileSaveContinuation extends ContinuationImpl
{
    public AdLoader adLoader;
    public File backupFile;
    public File file;
    public final AdLoader host;
    public Semaphore lock;
    public Object result;
    public int state;
    public File tempFile;
    public File targetFile;

    public FileSaveContinuation(final AdLoader host, final Continuation continuation) {
        super(continuation);
        this.host = host;
    }

    @Override
    public final Object invokeSuspend(final Object result) {
        this.result = result;
        // Sets the sign bit while keeping the low bits of state, then calls runSave again with a
        // null middle argument and this object.
        this.state |= Integer.MIN_VALUE;
        return AdLoader.runSave(this.host, null, this);
    }
}
