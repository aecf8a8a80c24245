/*
 * A suspend lambda that records an "ad_show" launch-time mark on the application instance and
 * returns Unit without suspending. invoke builds a new instance through create for each call, then
 * runs its body once.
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

public final class AdShowCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public AdShowCoroutine(int i, Continuation continuation) {
        super(i, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failure result from resumption is rethrown here, which skips the tracking call.
        ResultKt.throwOnFailure(obj);
        AppApplication.trackLaunchTime(AppApplication.instance, "ad_show");
        return Unit.INSTANCE;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        CoroutineScope p0 = (CoroutineScope) obj;
        // Only the continuation is forwarded; the CoroutineScope is cast and then dropped by
        // create.
        return ((AdShowCoroutine) create(p0, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new AdShowCoroutine(2, continuation);
    }
}
