/*
 * A one-shot coroutine body that renders the result scroll view into a given canvas with the
 * watermark image hidden. It takes the activity, view and canvas at construction, and create
 * copies them into each new instance.
 */
package app.constellation;

import android.graphics.Canvas;

import androidx.core.widget.NestedScrollView;

import com.torvitec.video.module.constellation.CSLResultActivity;
import com.torvitec.video.module.result.LayoutWatermarkView;

import kotlinx.coroutines.CoroutineScope;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import kotlin.ResultKt;

public final class WatermarkDrawer extends SuspendLambda implements Function2<Object, Object, Object> {

    public final CSLResultActivity activity;

    public final NestedScrollView scrollView;

    public final Canvas canvas;

    public WatermarkDrawer(CSLResultActivity cSLResultActivity, NestedScrollView nestedScrollView, Canvas canvas, Continuation continuation) {
        super(2, continuation);
        this.activity = cSLResultActivity;
        this.scrollView = nestedScrollView;
        this.canvas = canvas;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new WatermarkDrawer(this.activity, this.scrollView, this.canvas, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        LayoutWatermarkView watermarkView = this.activity.getWatermarkView();
        // The watermark view may be absent, and drawing then goes ahead without hiding anything.
        if (watermarkView != null) {
            watermarkView.showWatermarkImage(false);
        }
        // Drawing happens between hiding and showing the watermark image. The canvas therefore
        // gets the content without it, while the screen shows it again afterwards.
        this.scrollView.draw(this.canvas);
        if (watermarkView != null) {
            watermarkView.showWatermarkImage(true);
            return Unit.INSTANCE;
        }
        return null;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        CoroutineScope coroutineScope2 = (CoroutineScope) obj;
        // Runs at once without suspending; the body does not use the scope argument.
        return ((WatermarkDrawer) create(coroutineScope2, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }
}
