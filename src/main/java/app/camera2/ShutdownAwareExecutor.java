/*
 * Executor that wraps each command in a DispatchTask before handing it to an ExecutorService. It
 * drops commands silently once its shutdown flag is set or when the service rejects them.
 */
package app.camera2;

import app.dispatch2.DispatchTask;

import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.atomic.AtomicBoolean;

public final class ShutdownAwareExecutor implements java.util.concurrent.Executor {

    public final java.util.concurrent.ExecutorService delegate;
    /**
     * An AtomicBoolean, so execute on any thread sees a set flag without locking.
     */
    public final AtomicBoolean shutdown;

    public ShutdownAwareExecutor(
            java.util.concurrent.ExecutorService delegate_) {
        delegate = delegate_;
        shutdown = new AtomicBoolean(false);
    }

    @Override
    public final void execute(Runnable command_) {
        if (shutdown.get()) {
            return;
        }
        try {
            delegate.execute(new DispatchTask(17, this, command_));
        } catch (RejectedExecutionException ignored) {
        }
    }
}
