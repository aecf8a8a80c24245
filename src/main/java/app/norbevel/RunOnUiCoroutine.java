package app.norbevel;

import com.torvitec.video.module.muscle.AiNorbeVelResultActivity;

import continuation.SuspendLambda;

import coroutine.CoroutineContinuation;

import flow.FlowCollector2;

import intrinsics.CoroutineSingletons;

import resultutil.ResultKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Ignores the collected value and always routes to handleNetworkError on the UI thread.
 */
public final class RunOnUiCoroutine extends SuspendLambda implements Function2 {
    public final AiNorbeVelResultActivity activity;

    public RunOnUiCoroutine(CoroutineContinuation coroutineContinuation, AiNorbeVelResultActivity aiNorbeVelResultActivity) {
        super(2, coroutineContinuation);
        this.activity = aiNorbeVelResultActivity;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        AiNorbeVelResultActivity aiNorbeVelResultActivity = this.activity;
        // runOnUiThread runs at once on the main thread and otherwise posts, so this works from
        // any dispatcher.
        aiNorbeVelResultActivity.runOnUiThread(new ActivityTaskRunnable(aiNorbeVelResultActivity, 1));
        return Unit.INSTANCE;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The first argument must be a FlowCollector2, or the cast throws.
        FlowCollector2 flowCollector2 = (FlowCollector2) obj;
        return ((RunOnUiCoroutine) create((CoroutineContinuation) obj2, flowCollector2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final CoroutineContinuation create(CoroutineContinuation coroutineContinuation, Object obj) {
        // Holds no per-call state, so a new instance needs only the activity.
        return new RunOnUiCoroutine(coroutineContinuation, this.activity);
    }
}
