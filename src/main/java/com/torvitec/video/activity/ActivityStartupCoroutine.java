/*
 * Implements a Kotlin suspend lambda over a flow collector that, when run, sets the
 * Main2Activity's load guard and calls BaseActivity.onLoadFinished for that activity. invoke
 * builds a fresh instance through create, bound to the same activity, and runs invokeSuspend at
 * once with Unit. The body never suspends.
 */
package com.torvitec.video.activity;

import app.dialog.BaseActivity;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.FlowCollector;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.ResultKt;

public final class ActivityStartupCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Main2Activity activity;

    public ActivityStartupCoroutine(Main2Activity activity, Continuation continuation) {
        super(2, continuation);
        this.activity = activity;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows a failed result before any activity state changes.
        ResultKt.throwOnFailure(result);
        Main2Activity activity = this.activity;
        // compareAndSet only flips the guard from false to true; if it is already true the guard
        // stays as it is, and onLoadFinished still runs.
        activity.loadGuard.compareAndSet(false, true);
        BaseActivity.onLoadFinished(activity);
        return Unit.INSTANCE;
    }

    @Override
    public final Object invoke(Object collector, Object continuation) {
        FlowCollector flowCollector = (FlowCollector) collector;
        return ((ActivityStartupCoroutine) create(flowCollector, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        // The collector argument is dropped; only the activity carries into the new instance.
        return new ActivityStartupCoroutine(activity, continuation);
    }
}
