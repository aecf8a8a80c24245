/*
 * Adapts ClipRangeView's three-argument listener to ClipVideoLayout.onClipRangeChanged, passing
 * the rect's left and right edges, the phase code (201 moving, 202 released) and the drag target,
 * then returns Unit.
 */
package app.gif.ui;

import android.graphics.RectF;

import kotlin.jvm.functions.Function3;

import com.torvitec.video.module.gif.ClipVideoLayout;

import kotlin.Unit;

public final class ClipRectChangeListener implements Function3 {
    public final ClipVideoLayout clipLayout;

    public ClipRectChangeListener(ClipVideoLayout clipVideoLayout) {
        this.clipLayout = clipVideoLayout;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        ClipVideoLayout.onClipRangeChanged(this.clipLayout, ((RectF) obj).left, ((RectF) obj).right, ((Number) obj2).intValue(), ((Number) obj3).intValue());
        return Unit.INSTANCE;
    }
}
