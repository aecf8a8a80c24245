/*
 * Coroutine body that advances the activity's selectedIndex, flags its view model as cancelled and
 * queues a TaskRunner on the activity's handler. The integer argument is only unboxed; the body
 * does not use it.
 */
package app.gif.ui;

import kotlin.ResultKt;

import android.os.Handler;

import com.torvitec.video.module.gif.GifEditorActivity;

import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import app.runner.TaskRunner;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class GifEditorRefreshContinuation extends SuspendLambda implements Function2<Object, Object, Object> {
    public final GifEditorActivity activity;

    public GifEditorRefreshContinuation(Continuation completion, GifEditorActivity activity) {
        super(2, completion);
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object p1, Object completion) {
        int index = ((Number) p1).intValue();
        // p1 must be a Number; anything else throws ClassCastException before a new instance is
        // created.
        return ((GifEditorRefreshContinuation) create(index, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        GifEditorRefreshContinuation continuation = new GifEditorRefreshContinuation(completion, activity);
        ((Number) value).intValue();
        return continuation;
    }

    @Override
    public final Object invokeSuspend(Object p1) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(p1);
        GifEditorActivity activity = this.activity;
        activity.selectedIndex++;

        // Set before posting, so the flag is already true by the time the posted runner executes.
        activity.getViewModel().isCancelled = true;

        TaskRunner runner = new TaskRunner(2, activity);
        ((Handler) activity.lazyInit.getValue()).post(runner);

        // post only queues the runner; this body returns without waiting for it.
        return Unit.INSTANCE;
    }
}
