/*
 * A coroutine body that, once run in a scope, starts observeResultCoroutine, observeStateCoroutine
 * and observeErrorCoroutine for the activity as three sibling coroutines. create copies the
 * activity and stores the scope. invoke builds a fresh instance through create and runs it with
 * Unit, and invokeSuspend launches the three in the stored scope. The body itself never suspends:
 * it returns once the launches are made, and the launched coroutines keep running in that scope.
 */
package app.baby.predict;

import kotlin.ResultKt;

import com.torvitec.video.module.baby.BabyPredictActivity;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.BuildersKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.CoroutineStart;

public final class BabyPredictLaunchCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final BabyPredictActivity activity;
    /**
     * Set by create to the CoroutineScope the body runs in; it stays null on an instance built by
     * the constructor alone.
     */
    public Object scope;

    public BabyPredictLaunchCoroutine(BabyPredictActivity babyPredictActivity, Continuation coroutineContinuation) {
        super(2, coroutineContinuation);
        this.activity = babyPredictActivity;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if the coroutine was resumed with a failure, before any launch is made.
        ResultKt.throwOnFailure(obj);
        CoroutineScope coroutineScope2 = (CoroutineScope) this.scope;
        BabyPredictActivity babyPredictActivity = this.activity;
        // Each launch is a child of the stored scope, so cancelling that scope cancels all three.
        BuildersKt.launch(coroutineScope2, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (s, c) -> ObserveResultCoroutineKt.observeResultCoroutine(babyPredictActivity, c));
        BuildersKt.launch(coroutineScope2, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (s, c) -> ObserveStateCoroutineKt.observeStateCoroutine(babyPredictActivity, c));
        BuildersKt.launch(coroutineScope2, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (s, c) -> ObserveErrorCoroutineKt.observeErrorCoroutine(babyPredictActivity, c));
        return Unit.INSTANCE;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        CoroutineScope coroutineScope2 = (CoroutineScope) obj;
        // A new instance is created per invocation, so the stored scope is never shared between
        // runs.
        return ((BabyPredictLaunchCoroutine) create(coroutineScope2, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object obj, Continuation coroutineContinuation) {
        BabyPredictLaunchCoroutine babyPredictLaunchCoroutine = new BabyPredictLaunchCoroutine(this.activity, coroutineContinuation);
        babyPredictLaunchCoroutine.scope = obj;
        return babyPredictLaunchCoroutine;
    }
}
