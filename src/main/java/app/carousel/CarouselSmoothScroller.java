/*
 * LinearSmoothScroller whose overrides switch on the mode fixed at construction and cast the
 * target to match. Mode 1 returns 0 from b and c and null from f. Mode 2 caps e at 100 and uses a
 * constant over dpi in d. Mode 0 takes d from the helper's l field. In modes 0 and 2, i gets the
 * offsets from the helper's b, derives a time from e and fills the action. Every unhandled case
 * defers to the superclass.
 */
package app.carousel;

import android.content.Context;
import android.graphics.PointF;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.carousel.CarouselLayoutManager;

import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.PagerSnapHelper;

public final class CarouselSmoothScroller extends LinearSmoothScroller {
    // 0、2: target 为吸附辅助类; 1: target 为 CarouselLayoutManager
    public final int scrollMode;
    public final Object target;

    public CarouselSmoothScroller(Object target, Context context, int scrollMode) {
        super(context);

        this.scrollMode = scrollMode;
        this.target = target;
    }

    @Override
    public int b(View targetView, int snapPreference) {
        switch (this.scrollMode) {
            case 1: {
                CarouselLayoutManager layoutManager = (CarouselLayoutManager) this.target;
                // getClass() only forces a NullPointerException when the target is null; nothing
                // of the layout manager is read.
                layoutManager.getClass();
                return 0;
            }

            default:
                return super.b(targetView, snapPreference);
        }
    }

    @Override
    public int c(View targetView, int snapPreference) {
        switch (this.scrollMode) {
            case 1: {
                CarouselLayoutManager layoutManager = (CarouselLayoutManager) this.target;
                layoutManager.getClass();
                return 0;
            }

            default:
                return super.c(targetView, snapPreference);
        }
    }

    @Override
    public float d(DisplayMetrics displayMetrics) {
        switch (this.scrollMode) {
            case 0: {
                B4.d_2 snapHelper = (B4.d_2) this.target;
                // Scales the helper's l down by density; for example, an l of 50 at 400 dpi gives
                // 0.125.
                return snapHelper.l / displayMetrics.densityDpi;
            }

            // 用于计算滚动的速度参数
            case 2:
                // Constant numerator: 400 dpi gives 0.25 and 160 dpi gives 0.625.
                return 100.0f / displayMetrics.densityDpi;

            default:
                return super.d(displayMetrics);
        }
    }

    @Override
    public int e(int dx) {
        switch (this.scrollMode) {

            case 2:
                // Clamps the superclass result to at most 100 whatever dx is, which also bounds
                // the time computed in i.
                return Math.min(100, super.e(dx));

            default:
                return super.e(dx);
        }
    }

    @Override
    public PointF f(int position) {
        switch (this.scrollMode) {
            case 1: {
                CarouselLayoutManager layoutManager = (CarouselLayoutManager) this.target;
                layoutManager.getClass();
                return null;
            }

            default:
                return super.f(position);
        }
    }

    @Override
    public void i(View targetView, G3.a_2 action) {
        switch (this.scrollMode) {
            case 0: {
                B4.d_2 snapHelper = (B4.d_2) this.target;
                RecyclerView recyclerView = snapHelper.r;
                // Without an attached RecyclerView and layout manager there is nothing to measure,
                // so the action is left unchanged.
                if (recyclerView == null || recyclerView.getLayoutManager() == null) {
                    // no-op
                    return;
                }
                // Elements 0 and 1 of the returned array are taken as the x and y offsets.
                int[] distances = snapHelper.b(snapHelper.r.getLayoutManager(), targetView);
                int dx = distances[0];
                int dy = distances[1];
                // The larger offset drives the time; if e returns 100, then 100 / 0.3356 = 297.97,
                // rounded up to 298.
                int time = (int) Math.ceil(e(Math.max(Math.abs(dx), Math.abs(dy))) / 0.3356d);
                // A non-positive time leaves the action untouched; otherwise offsets, time and the
                // superclass's j interpolator are written, and f is set.
                if (time > 0) {
                    DecelerateInterpolator interpolator = this.j;
                    action.b = dx;
                    action.c = dy;
                    action.d = time;
                    action.h = interpolator;
                    action.f = true;
                    return;
                }
                return;

            }

            case 2: {
                PagerSnapHelper helper = (PagerSnapHelper) this.target;
                // Reads the layout manager through the helper's a field and computes offsets the
                // same way as mode 0.
                int[] distances = helper.b(helper.a.getLayoutManager(), targetView);
                int dx = distances[0];
                int dy = distances[1];
                // Same time rule as mode 0; because e is capped at 100 in this mode, the time is
                // at most 298.
                int time = (int) Math.ceil(e(Math.max(Math.abs(dx), Math.abs(dy))) / 0.3356d);
                if (time > 0) {
                    DecelerateInterpolator interpolator = this.j;
                    action.b = dx;
                    action.c = dy;
                    action.d = time;
                    action.h = interpolator;
                    action.f = true;
                    return;
                }
                return;
            }

            default:
                super.i(targetView, action);
                return;
        }
    }
}
