/*
 * Base class for per-child behaviors of a CoordinatorLayout. Most hooks return false or do
 * nothing, so a subclass overrides only the events it handles. Nested scrolling is filtered here:
 * onStartNestedScroll, onNestedPreScroll and onStopNestedScroll act only for type 0. The
 * pre-scroll and stop calls are passed on to narrower Step methods, which drop the layout
 * argument. State saving defaults to the platform's empty saved state.
 */
package app.coordinator;

import android.os.Parcelable;
import android.view.MotionEvent;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

public abstract class CoordinatorBehavior {
    public boolean acceptsDependency(CoordinatorLayout coordinatorLayout, View view, View view2) {
        return false;
    }

    public boolean acceptsNestedScrollAxes(int axes) {
        return false;
    }

    public boolean isBlocking(View view) {
        return false;
    }

    public boolean onDependentViewChanged(View view) {
        return false;
    }

    public void onAttachedToLayoutParams(LayoutParams layoutParams) {
    }

    public void onDetachedFromLayoutParams(View view) {
    }

    public boolean onInterceptTouchEvent(CoordinatorLayout coordinatorLayout, View view, MotionEvent motionEvent) {
        return false;
    }

    public boolean onLayoutChild(CoordinatorLayout coordinatorLayout, View view, int layoutDirection) {
        return false;
    }

    public boolean onMeasureChild(CoordinatorLayout coordinatorLayout, View view, int parentWidthMeasureSpec, int widthUsed, int parentHeightMeasureSpec) {
        return false;
    }

    public void onNestedPreScrollStep(View view, View target, int dy, int[] consumed) {
    }

    /**
     * Marks all leftover scroll as taken by adding the unconsumed deltas onto consumed. For
     * example, consumed {0, 0} with dxUnconsumed 5 and dyUnconsumed -12 becomes {5, -12}. The
     * array must have at least two slots.
     */
    public void onNestedScroll(CoordinatorLayout coordinatorLayout, View view, int dxConsumed, int dxUnconsumed, int dyUnconsumed, int[] consumed) {
        consumed[0] = consumed[0] + dxUnconsumed;
        consumed[1] = consumed[1] + dyUnconsumed;
    }

    public boolean onStartNestedScroll(CoordinatorLayout coordinatorLayout, View child, View directTargetChild, View target, int axes, int type) {
        // acceptsNestedScrollAxes returns false unless overridden, so the base class joins no
        // nested scroll.
        return type == 0 && acceptsNestedScrollAxes(axes);
    }

    public void onStopNestedScrollStep(View view, View target) {
    }

    public boolean onTouchEvent(View view, MotionEvent motion) {
        return false;
    }

    public void onNestedPreScroll(CoordinatorLayout coordinatorLayout, View child, View target, int dx, int dy, int[] consumed, int type) {
        if (type == 0) {
            onNestedPreScrollStep(child, target, dy, consumed);
        }
    }

    public void onStopNestedScrollFlag(CoordinatorLayout coordinatorLayout, View view) {
    }

    public void onStopNestedScroll(CoordinatorLayout coordinatorLayout, View child, View target, int type) {
        if (type == 0) {
            onStopNestedScrollStep(child, target);
        }
    }

    public void restoreState(View view, Parcelable parcelable) {
    }

    public void resetTouchState() {
    }

    public Parcelable saveState(View view) {
        return View.BaseSavedState.EMPTY_STATE;
    }
}
