/*
 * A Kotlin suspend lambda that records an "ad_request" launch-time mark on the application
 * instance and completes without ever suspending. invoke builds a fresh instance through create
 * and runs invokeSuspend with Unit, so each call records the mark once.
 */
package com.torvitec.video.activity;

import com.torvitec.video.AppApplication;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlinx.coroutines.CoroutineScope;

public final class AdRequestCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public AdRequestCoroutine(int i, Continuation continuation) {
        super(i, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows the error if the coroutine was resumed with a failure, so the mark is recorded
        // only on a successful resume.
        ResultKt.throwOnFailure(obj);
        AppApplication.trackLaunchTime(AppApplication.instance, "ad_request");
        return Unit.INSTANCE;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        CoroutineScope p0 = (CoroutineScope) obj;
        // The scope argument passes through create, which does not keep it.
        return ((AdRequestCoroutine) create(p0, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // Arity 2 matches the scope and continuation parameters of Function2.
        return new AdRequestCoroutine(2, continuation);
    }
}
