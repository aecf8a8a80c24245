package app.camera2;

import app.dialog.BaseActivity;

import com.torvitec.video.module.album.fragment.CropActivity;

import coroutine.CoroutineContinuation;

import flow.FlowCollector2;

import intrinsics.CoroutineStates;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import results.ResultChecks;

import suspend.SuspendLambdaBase;

/**
 * Suspend lambda that posts a refresh to the crop activity and completes with Unit; it never
 * suspends.
 */
public final class CropActivityCoroutine
        extends SuspendLambdaBase
        implements Function2 {
    public final CropActivity activity;

    public CropActivityCoroutine(CropActivity activity,
                                 CoroutineContinuation continuation) {
        super(2, continuation);
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object p0, Object p1) {
        FlowCollector2 collector2 =
                (FlowCollector2) p0;
        // Each invocation creates a fresh copy bound to the given continuation; the collector
        // argument is not kept.
        return ((CropActivityCoroutine) create((CoroutineContinuation) p1, collector2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineStates suspended =
                CoroutineStates.COROUTINE_SUSPENDED;
        // A failed prior result is rethrown before the refresh is posted.
        ResultChecks.throwOnFailure(result);
        BaseActivity.postRefresh(activity);
        return Unit.INSTANCE;
    }

    @Override
    public final CoroutineContinuation create(CoroutineContinuation continuation, Object value) {
        return new CropActivityCoroutine(activity, continuation);
    }
}
