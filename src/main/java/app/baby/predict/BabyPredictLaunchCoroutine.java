package app.baby.predict;

import runtime.ResultKt;

import com.torvitec.video.module.baby.BabyPredictActivity;

import concurrency.CoroutineScope2;
import concurrency.CoroutineLauncher;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import intrinsics.CoroutineSingletons;

import continuations.SuspendLambda;

import coroutine.CoroutineContinuation;

/**
 * Starts three observers as children of the same scope. They run concurrently and are cancelled
 * together with it.
 */
public final class BabyPredictLaunchCoroutine extends SuspendLambda implements Function2 {
    public final BabyPredictActivity activity;
    public Object scope;

    public BabyPredictLaunchCoroutine(BabyPredictActivity babyPredictActivity, CoroutineContinuation coroutineContinuation) {
        super(2, coroutineContinuation);
        this.activity = babyPredictActivity;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        CoroutineScope2 coroutineScope2 = (CoroutineScope2) this.scope;
        BabyPredictActivity babyPredictActivity = this.activity;
        // The launches do not suspend, so this body returns Unit right away and leaves the
        // children running.
        CoroutineLauncher.launch(coroutineScope2, null, new ObserveResultCoroutine(babyPredictActivity, null), 3);
        CoroutineLauncher.launch(coroutineScope2, null, new ObserveStateCoroutine(babyPredictActivity, null), 3);
        CoroutineLauncher.launch(coroutineScope2, null, new ObserveErrorCoroutine(babyPredictActivity, null), 3);
        return Unit.INSTANCE;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        CoroutineScope2 coroutineScope2 = (CoroutineScope2) obj;
        // Each call builds a fresh instance for the given scope, so one lambda object can be
        // launched more than once.
        return ((BabyPredictLaunchCoroutine) create((CoroutineContinuation) obj2, coroutineScope2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final CoroutineContinuation create(CoroutineContinuation coroutineContinuation, Object obj) {
        BabyPredictLaunchCoroutine babyPredictLaunchCoroutine = new BabyPredictLaunchCoroutine(this.activity, coroutineContinuation);
        babyPredictLaunchCoroutine.scope = obj;
        return babyPredictLaunchCoroutine;
    }
}
