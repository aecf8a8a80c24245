/*
 * Handles each value of the progress flow that BaseActivity.startProgress launches. invoke builds
 * a fresh instance holding the emitted value through create and runs invokeSuspend directly, which
 * never suspends. Below 100 it updates the progress dialog; at 100 or more it closes the dialog on
 * the next frame, cancels the progress job and shows a toast.
 */
package app.dialog;

import kotlin.ResultKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import toast.ToastUtils;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;

public final class ProgressJob extends SuspendLambda implements Function2<Object, Object, Object> {

    /**
     * Set by create from the emitted value; the template instance passed to onEach keeps 0.
     */
    public int progress;

    public final int textResId;

    public final BaseActivity activity;

    public final int toastResId;

    public ProgressJob(Continuation continuation, BaseActivity baseActivity, int textResId, int toastResId) {
        super(2, continuation);
        this.textResId = textResId;
        this.activity = baseActivity;
        this.toastResId = toastResId;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        int progress = this.progress;
        BaseActivity baseActivity = this.activity;
        // Example: 40 calls updateProgress(40, textResId), while 100 or 120 take the finishing
        // branch, whose cancel stops any later values.
        if (progress < 100) {
            baseActivity.updateProgress(progress, this.textResId);
        } else {
            // Progress finished: close the dialog, stop the ticker and show the final message
            baseActivity.postFrameUpdate();
            baseActivity.cancelProgress();
            ToastUtils.show(this.toastResId);
        }
        return Unit.INSTANCE;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The first argument must be a Number, and the second is the continuation.
        int intValue = ((Number) obj).intValue();
        ProgressJob progressJob = (ProgressJob) create(intValue, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        progressJob.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        ProgressJob progressJob = new ProgressJob(continuation, this.activity, this.textResId, this.toastResId);
        progressJob.progress = ((Number) obj).intValue();
        return progressJob;
    }
}
