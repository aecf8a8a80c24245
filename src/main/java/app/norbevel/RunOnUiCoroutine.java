/*
 * Suspend lambda that takes a flow collector and hands the activity's network-error handling to
 * the UI thread, without using the collector or suspending. runOnUiThread runs the type 1
 * ActivityTaskRunnable at once if already on the UI thread and posts it otherwise, so
 * handleNetworkError may run after this returns.
 */
package app.norbevel;

import com.torvitec.video.module.muscle.AiNorbeVelResultActivity;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.ResultKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class RunOnUiCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final AiNorbeVelResultActivity activity;

    public RunOnUiCoroutine(Continuation coroutineContinuation, AiNorbeVelResultActivity aiNorbeVelResultActivity) {
        super(2, coroutineContinuation);
        this.activity = aiNorbeVelResultActivity;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        AiNorbeVelResultActivity aiNorbeVelResultActivity = this.activity;
        aiNorbeVelResultActivity.runOnUiThread(new ActivityTaskRunnable(aiNorbeVelResultActivity, 1));
        return Unit.INSTANCE;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        FlowCollector flowCollector2 = (FlowCollector) obj;
        // Each invoke makes a fresh instance through create, which keeps only the activity, and
        // runs it straight away with Unit.
        return ((RunOnUiCoroutine) create(flowCollector2, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object obj, Continuation coroutineContinuation) {
        return new RunOnUiCoroutine(coroutineContinuation, this.activity);
    }
}
