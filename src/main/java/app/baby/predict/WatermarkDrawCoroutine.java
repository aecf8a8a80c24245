/*
 * Draws a NestedScrollView onto a Canvas with the watermark image hidden, then shows the watermark
 * again. create builds a fresh instance holding the same activity, view and canvas. invoke runs
 * that instance with Unit, and invokeSuspend does the drawing without suspending. If the activity
 * has no watermark view, the scroll view is drawn as it is.
 */
package app.baby.predict;

import kotlin.ResultKt;

import android.graphics.Canvas;

import androidx.core.widget.NestedScrollView;

import com.torvitec.video.module.baby.BabyPredictResultActivity;
import com.torvitec.video.module.result.LayoutWatermarkView;

import kotlinx.coroutines.CoroutineScope;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.coroutines.Continuation;

public final class WatermarkDrawCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final BabyPredictResultActivity activity;
    /**
     * The target of the draw; its size and backing bitmap come from whoever built it.
     */
    public final Canvas canvas;
    public final NestedScrollView view;

    public WatermarkDrawCoroutine(BabyPredictResultActivity babyPredictResultActivity, NestedScrollView nestedScrollView, Canvas canvas, Continuation coroutineContinuation) {
        super(2, coroutineContinuation);
        this.activity = babyPredictResultActivity;
        this.view = nestedScrollView;
        this.canvas = canvas;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        LayoutWatermarkView watermarkView = this.activity.getWatermarkView();
        if (watermarkView != null) {
            watermarkView.showWatermarkImage(false);
        }
        // The watermark is hidden only for this draw call and restored right after it, so the
        // captured image lacks it.
        this.view.draw(this.canvas);
        if (watermarkView != null) {
            watermarkView.showWatermarkImage(true);
            return Unit.INSTANCE;
        }
        return null;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The scope argument is only cast; create does not store or read it.
        return ((WatermarkDrawCoroutine) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object obj, Continuation coroutineContinuation) {
        Canvas canvas = this.canvas;
        return new WatermarkDrawCoroutine(this.activity, this.view, canvas, coroutineContinuation);
    }
}
