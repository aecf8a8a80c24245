/*
 * A two-parameter suspend lambda that receives a flow collector. Its body posts a
 * ResultViewRunnable of kind 1 to the activity's UI thread and then completes with Unit. invoke
 * builds a fresh instance through create for each call and runs it immediately, so no state
 * carries over between calls. The body returns Unit directly and does not suspend.
 */
package app.cartoon;

import kotlin.ResultKt;

import com.torvitec.video.module.cartoon.CartoonTemplateResultActivity;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.flow.FlowCollector;

public final class CartoonRefreshContinuation extends SuspendLambda implements Function2<Object, Object, Object> {
    public final CartoonTemplateResultActivity activity;

    public CartoonRefreshContinuation(CartoonTemplateResultActivity cartoonTemplateResultActivity, Continuation coroutineContinuation) {
        super(2, coroutineContinuation);
        this.activity = cartoonTemplateResultActivity;
    }

    @Override
    public final Continuation create(Object obj, Continuation coroutineContinuation) {
        return new CartoonRefreshContinuation(this.activity, coroutineContinuation);
    }

    @Override //kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        FlowCollector collector = (FlowCollector) obj;
        return ((CartoonRefreshContinuation) create(collector, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // If the resumed value is a failed Result, this rethrows its exception before any UI work
        // is posted.
        ResultKt.throwOnFailure(obj);
        CartoonTemplateResultActivity cartoonTemplateResultActivity = this.activity;
        // runOnUiThread runs the runnable immediately when already on the main thread and
        // otherwise queues it there, so this can be called from any dispatcher.
        cartoonTemplateResultActivity.runOnUiThread(new ResultViewRunnable(cartoonTemplateResultActivity, 1));
        return Unit.INSTANCE;
    }
}
