package app.dialog;

import X6.v0_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import toast.ToastUtils;

/**
 * One coroutine step per value emitted by the progress ticker; each value gets its own instance
 * from x, which stores that value in progress.
 */
public final class ProgressJob extends K8.i_2 implements Function2 {

    public int progress;

    public final int textResId;

    public final BaseActivity activity;

    public final int toastResId;

    public ProgressJob(I8.a_2 continuation, BaseActivity baseActivity, int textResId, int toastResId) {
        super(2, continuation);
        this.textResId = textResId;
        this.activity = baseActivity;
        this.toastResId = toastResId;
    }

    @Override
    public final Object C(Object obj) {
        J8.a_2 coroutineSingletons = J8.a_2.COROUTINE_SUSPENDED;
        v0_2.G(obj);
        int progress = this.progress;
        BaseActivity baseActivity = this.activity;
        // Values below 100 update the bar and text, and 100 or more ends the run. For example, 42
        // shows 42, while 100 dismisses the dialog and shows toastResId.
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
    public final Object w(Object obj, Object obj2) {
        int intValue = ((Number) obj).intValue();
        ProgressJob progressJob = (ProgressJob) x((I8.a_2) obj2, intValue);
        Unit unit = Unit.INSTANCE;
        progressJob.C(unit);
        return unit;
    }

    @Override
    public final I8.a_2 x(I8.a_2 continuation, Object obj) {
        // A new instance for every value, so progress is never shared between steps.
        ProgressJob progressJob = new ProgressJob(continuation, this.activity, this.textResId, this.toastResId);
        progressJob.progress = ((Number) obj).intValue();
        return progressJob;
    }
}
