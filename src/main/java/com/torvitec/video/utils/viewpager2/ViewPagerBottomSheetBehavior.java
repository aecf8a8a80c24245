/*
 * Bottom sheet behavior for a CoordinatorLayout child that finds its nested scrolling child
 * through the current ViewPager2 page. onLayoutChild measures parentHeight, derives expandedOffset
 * and collapsedOffset from the peek height, offsets the child to match state, creates the
 * ViewDragHelper and stores weak references to the sheet and its scrolling child. Touch callbacks
 * feed the drag helper and a shared VelocityTracker; the nested scroll steps move the sheet
 * between the two offsets and, on stop, choose a target state from the velocity and settle there.
 * dragger and nestedScrollingChildRef are set in onLayoutChild, so the touch and nested scroll
 * paths expect a layout to have run.
 */
package com.torvitec.video.utils.viewpager2;

import app.dispatch2.SettleRunnable;

import dragging.ViewDragHelper;

import callback.DragCallback;

import app.coordinator.CoordinatorBehavior;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.AbsSavedState;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.R;

import java.lang.ref.WeakReference;

import app.view.ViewCompat;
import app.view.ViewOffsetHelper;

public class ViewPagerBottomSheetBehavior<V extends View> extends CoordinatorBehavior {

    private static final int STATE_DRAGGING = 1;
    private static final int STATE_SETTLING = 2;
    private static final int STATE_EXPANDED = 3;
    private static final int STATE_COLLAPSED = 4;
    private static final int STATE_HIDDEN = 5;
    /**
     * Marks an automatically computed peek height in attributes and in setPeekHeight.
     */
    private static final int PEEK_HEIGHT_AUTO = -1;

    /**
     * Starts collapsed (4 is STATE_COLLAPSED).
     */
    public int state = 4;
    /**
     * 目标 View
     */
    public WeakReference<View> viewRef;
    public ViewDragHelper dragger;
    public int parentHeight;
    public int peekHeight;
    public final DragCallback dragCallback = new DragCallback(this, 0);
    public float maximumVelocity;
    /**
     * 最小的fling速度，用于区分手势滑动
     */
    public float minimumVelocity;
    /**
     * 完全展开时的顶部偏移
     */
    public int expandedOffset;
    public int defaultPeekHeight;
    /**
     * 是否自动计算 peek 高度
     */
    public boolean peekHeightAuto;
    public int collapsedOffset;
    public boolean hideable;
    public boolean skipCollapsed;
    /**
     * 是否正在触摸滚动的孩子
     */
    public boolean touchingScrollingChild;
    public boolean ignoreEvents;
    /**
     * Y of the last ACTION_DOWN, the origin for the touch slop checks in both touch callbacks.
     */
    public int initialY;
    /**
     * Pointer that went down on the scrolling child, or INVALID_POINTER_ID (-1) when there is
     * none.
     */
    public int activePointerId;
    public VelocityTracker velocityTracker;

    /**
     * Set by each pre-scroll step from the target and cleared at scroll start and after settling,
     * so onStopNestedScrollStep settles only after real pre-scroll movement.
     */
    public boolean nestedScrolled;
    public WeakReference<View> nestedScrollingChildRef;

    public ViewPagerBottomSheetBehavior() {
    }

    @SuppressWarnings({"UnusedDeclaration"})
    public ViewPagerBottomSheetBehavior(final Context context, final AttributeSet attrs) {
        final TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.BottomSheetBehavior_Layout);
        final TypedValue value = ta.peekValue(R.styleable.BottomSheetBehavior_Layout_behavior_peekHeight);
        // An attribute value of -1 means auto and is passed through as is; otherwise the pixel
        // size is read, and a missing attribute also falls back to -1, meaning auto.
        if (value != null && value.data == PEEK_HEIGHT_AUTO) {
            this.setPeekHeight(value.data);
        } else {
            this.setPeekHeight(ta.getDimensionPixelSize(R.styleable.BottomSheetBehavior_Layout_behavior_peekHeight, PEEK_HEIGHT_AUTO));
        }
        this.hideable = ta.getBoolean(R.styleable.BottomSheetBehavior_Layout_behavior_hideable, false);
        this.skipCollapsed = ta.getBoolean(R.styleable.BottomSheetBehavior_Layout_behavior_skipCollapsed, false);
        ta.recycle();

        final ViewConfiguration vc = ViewConfiguration.get(context);
        // Fling limits in pixels per second, scaled for the display; used to cap and classify the
        // velocity at nested scroll stop.
        this.maximumVelocity = vc.getScaledMaximumFlingVelocity();
        this.minimumVelocity = vc.getScaledMinimumFlingVelocity();
    }

    @Override
    public final boolean onInterceptTouchEvent(final CoordinatorLayout parent, final View child, final MotionEvent event) {
        if (!child.isShown()) {
            // While the sheet is not shown, events are ignored until an UP or CANCEL clears
            // ignoreEvents.
            this.ignoreEvents = true;

            return false;
        }

        final int action = event.getActionMasked();

        // Record the velocity
        if (action == MotionEvent.ACTION_DOWN) {
            // A new gesture resets the pointer and the tracker, so the velocity only covers this
            // gesture.
            this.activePointerId = -1;

            if (this.velocityTracker != null) {
                this.velocityTracker.recycle();
                this.velocityTracker = null;
            }
        }

        if (this.velocityTracker == null) {
            this.velocityTracker = VelocityTracker.obtain();
        }

        this.velocityTracker.addMovement(event);

        switch (action) {
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                this.touchingScrollingChild = false;
                this.activePointerId = MotionEvent.INVALID_POINTER_ID;

                // Reset the ignore flag
                if (this.ignoreEvents) {
                    this.ignoreEvents = false;
                    return false;
                }
            }
            break;
            case MotionEvent.ACTION_DOWN: {
                final int initialX = (int) event.getX();
                this.initialY = (int) event.getY();

                final View scroll = this.nestedScrollingChildRef != null ? this.nestedScrollingChildRef.get() : null;
                if (scroll != null && parent.isPointInChildBounds(scroll, initialX, this.initialY)) {
                    this.activePointerId = event.getPointerId(event.getActionIndex());
                    this.touchingScrollingChild = true;
                }
                // Events are ignored when the down landed neither on the scrolling child nor
                // inside the sheet, so those touches pass through to other views.
                this.ignoreEvents = this.activePointerId == MotionEvent.INVALID_POINTER_ID && !parent.isPointInChildBounds(child, initialX, this.initialY);
            }
            break;
            default:
                break;
        }

        // The drag helper gets the first chance to intercept.
        if (!this.ignoreEvents && this.dragger.shouldInterceptTouchEvent(event)) {
            return true;
        }

        // ViewDragHelper 未拦截时，在滚动子 View 之外纵向拖动超过 touch slop 也拦截
        final View scroll = this.nestedScrollingChildRef.get();
        // Example: touchSlop 16, a down at y=500 outside the scrolling child, then a move to y=480
        // gives 20 > 16 and intercepts.
        return action == MotionEvent.ACTION_MOVE &&
                scroll != null &&
                !this.ignoreEvents &&
                this.state != STATE_DRAGGING &&
                !parent.isPointInChildBounds(scroll, (int) event.getX(), (int) event.getY()) &&
                ((float) Math.abs(this.initialY - event.getY()) > dragger.touchSlop);
    }

    @Override
    public final boolean isNestedScrollAccepted(View child) {
        // 仅在目标为滚动子 View 且未完全展开时返回 true
        return child == this.nestedScrollingChildRef.get() && this.state != STATE_EXPANDED;
    }

    @Override
    public final boolean onStartNestedScrollStep(int axes) {
        this.nestedScrolled = false;
        // Only vertical nested scrolls are accepted; nestedScrolled is reset for the new sequence.
        return (axes & View.SCROLL_AXIS_VERTICAL) != 0;
    }

    @Override
    public final void onNestedPreScrollStep(View child, View target, int dy, int[] consumed) {
        // Only pre-scrolls coming from the recorded scrolling child move the sheet.
        if (target != this.nestedScrollingChildRef.get()) return;

        int top = child.getTop();
        final int newTop = top - dy;
        if (dy > 0) { // 上滑
            if (newTop < this.expandedOffset) {
                // The sheet moves up by consuming dy, clamped at expandedOffset. Example: top 300,
                // expandedOffset 100, dy 250 gives newTop 50, so 200 is consumed, the sheet
                // reaches 100, the state becomes EXPANDED and 50 is left for the child.
                consumed[1] = top - this.expandedOffset;
                ViewOffsetHelper.offsetTopAndBottom(child, -consumed[1]);
                this.setState(STATE_EXPANDED);
            } else {
                consumed[1] = dy;
                ViewOffsetHelper.offsetTopAndBottom(child, -dy);
                this.setState(STATE_DRAGGING);
            }
        } else if (dy < 0) { // 下滑
            // Downward scrolls move the sheet only once the child is at its content top; until
            // then the child scrolls itself.
            if (!target.canScrollVertically(-1)) {
                if (newTop > this.collapsedOffset && !this.hideable) {
                    // When not hideable, the sheet is clamped at collapsedOffset. Example: top
                    // 900, collapsedOffset 1000, dy -150 gives newTop 1050, so consumed is -100
                    // and the sheet moves down 100 and collapses. When hideable, it follows the
                    // finger past that point.
                    consumed[1] = top - this.collapsedOffset;
                    ViewOffsetHelper.offsetTopAndBottom(child, -consumed[1]);
                    this.setState(STATE_COLLAPSED);
                } else {
                    consumed[1] = dy;
                    ViewOffsetHelper.offsetTopAndBottom(child, -dy);
                    this.setState(STATE_DRAGGING);
                }
            }
        }

        // 记录是否正在滚动目标 view
        this.nestedScrolled = true;
    }

    @Override
    public final void onStopNestedScrollStep(View child, View target) {
        int top = child.getTop();
        // A sheet already at expandedOffset is marked expanded without a velocity check.
        if (top == this.expandedOffset) {
            this.setState(STATE_EXPANDED);
            return;
        }
        if (this.nestedScrollingChildRef != null && target == this.nestedScrollingChildRef.get() && this.nestedScrolled) {
            float yVelocity;
            int top2, targetState;
            final int properTop;
            // Units of 1000 give pixels per second, capped at maximumVelocity.
            this.velocityTracker.computeCurrentVelocity(1000, this.maximumVelocity);
            final float xVelocity = this.velocityTracker.getXVelocity(this.activePointerId);

            // 最小的fling速度，用于区分手势滑动
            final float minimumVelocity = this.minimumVelocity;

            // A fast upward fling (negative y) that is more vertical than horizontal expands.
            // Example: minimumVelocity 150, yVelocity -800, xVelocity 100 gives EXPANDED.
            if (((yVelocity = velocityTracker.getYVelocity(this.activePointerId)) < 0) && (Math.abs(yVelocity) > minimumVelocity) && (Math.abs(yVelocity) > Math.abs(xVelocity))) {
                properTop = this.expandedOffset;
                targetState = STATE_EXPANDED;
            } else if (this.hideable && shouldHide(child, yVelocity)) {
                properTop = this.parentHeight;
                targetState = STATE_HIDDEN;
            } else if (yVelocity > 0 && (Math.abs(yVelocity) > minimumVelocity) && (Math.abs(yVelocity) > Math.abs(xVelocity))) {
                properTop = this.collapsedOffset;
                targetState = STATE_COLLAPSED;
            } else {
                // Slow releases go to the nearer offset. Example: expandedOffset 100,
                // collapsedOffset 1000, top 500 compares 400 with 500 and expands; a tie
                // collapses.
                if (Math.abs((top2 = child.getTop()) - this.expandedOffset) < Math.abs(top2 - this.collapsedOffset)) {
                    properTop = this.expandedOffset;
                    targetState = STATE_EXPANDED;
                } else {
                    properTop = this.collapsedOffset;
                    targetState = STATE_COLLAPSED;
                }
            }
            // 滚动到指定的高度
            if (this.dragger.smoothSlideViewTo(child, child.getLeft(), properTop)) {
                this.setState(STATE_SETTLING);
                final SettleRunnable settleRunnable = new SettleRunnable(this, child, targetState, 2);
                child.postOnAnimation(settleRunnable);
            } else {
                this.setState(targetState);
            }
            this.nestedScrolled = false;
        }
    }

    public final boolean shouldHide(final View child, final float yVelocity) {
        // With skipCollapsed, any hideable release that was not an upward fling hides the sheet.
        if (this.skipCollapsed) {
            return true;
        }
        if (child.getTop() < this.collapsedOffset) {
            // It should not hide, but collapse.
            return false;
        }

        float velocity = yVelocity * 0.1f;
        final float newY = child.getTop() + velocity;
        // Projects the top 0.1 s ahead and hides once it is more than half a peek height from
        // collapsedOffset. Example: top 1050, collapsedOffset 1000, peekHeight 200, yVelocity 1000
        // gives 1150, and 150/200 = 0.75 hides; yVelocity 300 gives 0.4 and does not. With
        // peekHeight 0 the float division gives Infinity (hide), or NaN (no hide) at an exact
        // match.
        return Math.abs(newY - this.collapsedOffset) / this.peekHeight > 0.5f;
    }

    @Override
    public final boolean onTouchEvent(final View child, final MotionEvent event) {
        if (!child.isShown()) {
            return false;
        }
        final int action = event.getActionMasked();
        // A new down during a drag is consumed without being re-processed.
        if (action == MotionEvent.ACTION_DOWN && this.state == STATE_DRAGGING) {
            return true;
        }

        if (this.dragger != null) {
            // dragger is null before the first layout; velocity tracking still runs.
            this.dragger.processTouchEvent(event);
        }

        // Record the velocity
        if (action == MotionEvent.ACTION_DOWN) {
            this.activePointerId = MotionEvent.INVALID_POINTER_ID;

            if (this.velocityTracker != null) {
                this.velocityTracker.recycle();
                this.velocityTracker = null;
            }
        }

        if (this.velocityTracker == null) {
            this.velocityTracker = VelocityTracker.obtain();
        }

        this.velocityTracker.addMovement(event);

        // Check to catch situations where we don't want to control dragging.
        // Make sure the View is not currently already being dragged.
        if (action == MotionEvent.ACTION_MOVE && !this.ignoreEvents) {
            final float yDiff = Math.abs(this.initialY - event.getY());
            if (yDiff > this.dragger.touchSlop) {
                // Once the vertical distance from the down passes touch slop, the sheet is
                // captured with the current pointer so it follows the finger.
                this.dragger.captureChildView(child, event.getPointerId(event.getActionIndex()));
            }
        }

        // Consumes the event unless the gesture is being ignored.
        return !this.ignoreEvents;
    }

    @Override
    public final boolean onLayoutChild(final CoordinatorLayout parent, final View child, final int layoutDirection) {
        // 父布局适配系统窗口时，子 View 也适配
        if (parent.getFitsSystemWindows() && !child.getFitsSystemWindows()) {
            child.setFitsSystemWindows(true);
        }
        // The top is saved before the parent lays the child out, so a dragging or settling
        // position can be restored afterwards.
        final int top = child.getTop();
        // First let the parent lay it out
        parent.onLayoutChild(child, layoutDirection);
        this.parentHeight = parent.getHeight();

        final int peekHeight;
        if (this.peekHeightAuto) {
            if (this.defaultPeekHeight == 0) {
                // Read once and cached as the minimum auto peek height.
                this.defaultPeekHeight = parent.getResources().getDimensionPixelSize(2131165295);
            }
            // Auto peek keeps whatever height remains below a 16:9 area of the parent width.
            // Example: a 1080x2000 parent gives 2000 - 9720/16 = 2000 - 607 = 1393, raised to
            // defaultPeekHeight if that is larger.
            peekHeight = Math.max(this.defaultPeekHeight, parentHeight - parent.getWidth() * 9 / 16);
        } else {
            peekHeight = this.peekHeight;
        }
        this.expandedOffset = Math.max(0, parentHeight - child.getHeight());
        // collapsedOffset never rises above expandedOffset. Example: parentHeight 2000, child 1500
        // and peek 300 give expandedOffset 500 and collapsedOffset max(1700, 500) = 1700.
        this.collapsedOffset = Math.max(parentHeight - peekHeight, this.expandedOffset);

        if (this.state == STATE_EXPANDED) {
            ViewOffsetHelper.offsetTopAndBottom(child, this.expandedOffset);
        } else if (this.hideable && this.state == STATE_HIDDEN) {
            ViewOffsetHelper.offsetTopAndBottom(child, this.parentHeight);
        } else if (this.state == STATE_COLLAPSED) {
            ViewOffsetHelper.offsetTopAndBottom(child, this.collapsedOffset);
        } else if (this.state == STATE_DRAGGING || this.state == STATE_SETTLING) {
            // The offsets are applied to the position the parent just assigned; for DRAGGING or
            // SETTLING the delta puts the child back at its pre-layout top.
            ViewOffsetHelper.offsetTopAndBottom(child, top - child.getTop());
        }

        if (this.dragger == null) {
            this.dragger = new ViewDragHelper(parent.getContext(), parent, this.dragCallback);
        }

        this.viewRef = new WeakReference<View>(child);
        // Searched again on each layout, so after a ViewPager2 page change the current page's
        // scrolling child is used.
        this.nestedScrollingChildRef = new WeakReference<View>(findScrollingChild(child));

        return true;
    }


    public static class SavedState extends androidx.customview.view.AbsSavedState {
        public static final Parcelable.Creator<SavedState> CREATOR = new SavedStateCreator();
        public final int state;

        public SavedState(final Parcel source, final ClassLoader loader) {
            super(source, loader);
            // Reads state after the superclass fields, in the same order writeToParcel writes
            // them.
            this.state = source.readInt();
        }

        public SavedState(int state) {
            super(AbsSavedState.EMPTY_STATE);
            this.state = state;
        }

        @Override
        public final void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
            out.writeInt(this.state);
        }
    }

    public final View findScrollingChild(final View view) {
        // Depth-first: a shown view with nested scrolling enabled is returned before its
        // descendants are searched.
        if (ViewCompat.isNestedScrollingEnabled(view)) {
            if (view.isShown()) return view;
        }

        if (view instanceof ViewPager2) {
            final ViewPager2 pager2 = ((ViewPager2) view);
            final int currentItem = pager2.getCurrentItem();
            // For ViewPager2 only the current page is searched, found through the internal
            // RecyclerView's layout manager; if that page is not laid out, the generic child loop
            // below searches all children.
            View child = pager2.getChildAt(0);
            if (child instanceof RecyclerView) {
                child = ((RecyclerView) child).getLayoutManager().findViewByPosition(currentItem);
            }
            if (child != null) return findScrollingChild(child);
        }

        if (view instanceof ViewGroup) {
            // The first match in child order wins; the result is null when no descendant
            // qualifies.
            for (int i = 0, count = ((ViewGroup) view).getChildCount(); i < count; i++) {
                final View scrollingChild = findScrollingChild(((ViewGroup) view).getChildAt(i));
                if (scrollingChild != null) return scrollingChild;
            }
        }

        return null;
    }

    @Override
    public final Parcelable saveState(View child) {
        // Only the state is saved; the offsets are recomputed on the next layout.
        return new SavedState(this.state);
    }

    @Override
    public final void restoreState(View child, Parcelable state) {
        final SavedState ss = (SavedState) state;
        // Intermediate states are restored as collapsed state
        if (ss.state == STATE_DRAGGING || ss.state == STATE_SETTLING) {
            this.state = STATE_COLLAPSED;
        } else {
            this.state = ss.state;
        }
    }

    public final void setPeekHeight(final int peekHeight) {
        // -1 switches to auto; repeating it returns early without a relayout.
        if (peekHeight == PEEK_HEIGHT_AUTO) {
            if (this.peekHeightAuto) {
                return;
            }
            this.peekHeightAuto = true;
        } else if (this.peekHeightAuto || this.peekHeight != peekHeight) {
            this.peekHeightAuto = false;
            // An explicit height is stored clamped at 0, and collapsedOffset is updated at once
            // from the last known parentHeight.
            this.peekHeight = Math.max(0, peekHeight);
            this.collapsedOffset = this.parentHeight - peekHeight;
        } else {
            return;
        }
        // 高度改变时，重新布局
        if (this.state == STATE_COLLAPSED) {
            // Only a collapsed sheet sits at a peek-dependent position, and the relayout lets
            // onLayoutChild recompute the offsets.
            if (this.viewRef != null) {
                final View view = this.viewRef.get();
                if (view != null) view.requestLayout();
            }
        }
    }

    public final void setState(final int state) {
        // Setting the current state again changes nothing.
        if (this.state == state) {
            return;
        }
        this.state = state;
        final View bottomSheet = this.viewRef.get();
    }
}
