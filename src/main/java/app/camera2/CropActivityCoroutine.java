/*
 * Suspend lambda that, when run as a flow-collector block, asks BaseActivity to post a refresh for
 * the captured CropActivity and then finishes at once. For each call, invoke makes a fresh
 * instance through create and runs its body with Unit as the resumed value.
 */
package app.camera2;

import app.dialog.BaseActivity;

import com.torvitec.video.module.album.fragment.CropActivity;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import kotlin.ResultKt;

import kotlin.coroutines.jvm.internal.SuspendLambda;

public final class CropActivityCoroutine
        extends SuspendLambda
        implements Function2<Object, Object, Object> {
    public final CropActivity activity;

    public CropActivityCoroutine(CropActivity activity,
                                 Continuation continuation) {
        super(2, continuation);
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object p0, Object p1) {
        FlowCollector collector2 =
                (FlowCollector) p0;
        // The collector argument only passes the cast; create ignores it, so the body never emits
        // anything.
        return ((CropActivityCoroutine) create(collector2, (Continuation) p1)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons suspended =
                CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if the coroutine was resumed with a failure, so postRefresh runs only after a
        // successful resume.
        ResultKt.throwOnFailure(result);
        BaseActivity.postRefresh(activity);
        return Unit.INSTANCE;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new CropActivityCoroutine(activity, continuation);
    }
}
