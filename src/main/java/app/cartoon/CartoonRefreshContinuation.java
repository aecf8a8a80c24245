package app.cartoon;

import resultutil.ResultKt;

import com.torvitec.video.module.cartoon.CartoonTemplateResultActivity;

import coroutine.CoroutineContinuation;

import intrinsics.CoroutineSingletons;

import coroutineimpl.SuspendLambda;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import flow.FlowCollector2;

/**
 * Suspend block run with a flow collector. It does no suspending work itself and only schedules a
 * refresh of the activity on the UI thread.
 */
public final class CartoonRefreshContinuation extends SuspendLambda implements Function2 {
    public final CartoonTemplateResultActivity activity;

    public CartoonRefreshContinuation(CartoonTemplateResultActivity cartoonTemplateResultActivity, CoroutineContinuation coroutineContinuation) {
        super(2, coroutineContinuation);
        this.activity = cartoonTemplateResultActivity;
    }

    @Override
    public final CoroutineContinuation create(CoroutineContinuation coroutineContinuation, Object obj) {
        return new CartoonRefreshContinuation(this.activity, coroutineContinuation);
    }

    @Override //kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        FlowCollector2 collector = (FlowCollector2) obj;
        // Each call builds a fresh instance bound to the given continuation before running, so no
        // state is shared between calls.
        return ((CartoonRefreshContinuation) create((CoroutineContinuation) obj2, collector)).invokeSuspend(Unit.a);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed prior result is rethrown here, before any UI work is scheduled.
        ResultKt.throwOnFailure(obj);
        CartoonTemplateResultActivity cartoonTemplateResultActivity = this.activity;
        // runOnUiThread runs the runnable at once when already on the UI thread, and otherwise
        // posts it.
        cartoonTemplateResultActivity.runOnUiThread(new ResultViewRunnable(cartoonTemplateResultActivity, 1));
        return Unit.a;
    }
}
