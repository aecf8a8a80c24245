package com.torvitec.video.activity;

import com.torvitec.video.AppApplication;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Records the launch time under "ad_request". C has no suspension point, so it finishes in a
 * single call.
 */
public final class AdRequestCoroutine extends K8.i_2 implements Function2 {
    public AdRequestCoroutine(int i, I8.a_2 continuation) {
        super(i, continuation);
    }

    @Override
    public final Object C(Object obj) {
        J8.a_2 coroutineSingletons = J8.a_2.COROUTINE_SUSPENDED;
        X6.v0_2.G(obj);
        AppApplication.trackLaunchTime(AppApplication.instance, "ad_request");
        return Unit.INSTANCE;
    }

    @Override
    public final Object w(Object obj, Object obj2) {
        ia.w_2 p0 = (ia.w_2) obj;
        // Builds a fresh instance through x, ignoring the receiver p0, and runs it with Unit.
        return ((AdRequestCoroutine) x((I8.a_2) obj2, p0)).C(Unit.INSTANCE);
    }

    @Override
    public final I8.a_2 x(I8.a_2 continuation, Object obj) {
        return new AdRequestCoroutine(2, continuation);
    }
}
