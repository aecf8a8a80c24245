/*
 * Routes each runnable by type: 0 posts it to the handler held by a ComponentHolder, 1 wraps it in
 * WrappedRunnable and hands it to an ExecutorService, and any other type posts it to a zza
 * handler. The no-argument constructor chooses the last route on the main looper, so its tasks run
 * on the UI thread.
 */
package app.dispatch5;

import app.data.ComponentHolder;
import app.task.WrappedRunnable;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.internal.tasks.zza;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

public final class DispatchingExecutor implements Executor {
    // 0: post to the holder's handler, 1: wrap and hand to an executor service, other: main looper handler
    public final int type;
    public final Object target;

    public DispatchingExecutor(int i, Object obj) {
        this.type = i;
        this.target = obj;
    }

    @Override
    public final void execute(Runnable runnable) {
        switch (this.type) {
            case 0:
                // The holder's handler field is cast to Handler at each call, so it must hold one
                // by the time execute runs.
                ComponentHolder componentHolder = (ComponentHolder) this.target;
                ((Handler) componentHolder.handler).post(runnable);
                return;
            case 1:
                ((ExecutorService) this.target).execute(new WrappedRunnable(0, runnable));
                return;
            default:
                ((zza) this.target).post(runnable);
                return;
        }
    }

    public DispatchingExecutor() {
        this.type = 2;
        this.target = new zza(Looper.getMainLooper());
    }
}
