/*
 * A vertical wheel picker that draws string items around a center line, enlarging and brightening
 * the item nearest the center, and changes selection by drag, fling or tap. selectedIndex is the
 * committed item, scrollOffsetIndex counts whole item steps crossed in the current gesture or
 * scroll, and scrollY is that gesture's pixel offset. onTouchEvent and computeScroll write
 * scrollY, and updateScrollPosition turns it into scrollOffsetIndex. snapToCenter rounds to the
 * nearest step, commits selectedIndex, reports it to the listener and zeroes the transient
 * offsets. onDraw renders from these three values, wrapping indices when looping is on.
 */
package com.torvitec.video.module.constellation;

import app.util2.FontCache;
import app.util2.ViewUtils;

import app.constellation.ConstellationPickerDialog;
import dialog.OnScrollChangedListener;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Scroller;

import com.torvitec.video.R;
import com.liulishuo.okdownload.OkDownloadProvider;

import app.dispatch7.TaggedDispatcher;

import math.MathUtils;

import java.util.ArrayList;

public class EasyPickerView extends View {
    /**
     * Holds the items as strings; onDraw casts each element to String.
     */
    public final ArrayList dataList = new ArrayList();
    /**
     * Line height at the base text size; one scroll step is itemHeight + itemSpacing pixels.
     */
    public final int itemHeight;
    public final int itemSpacing;
    public final float fadeScale;
    public final float fadeAlpha;
    public final boolean isLooping;
    public final int visibleCount;
    public final TextPaint textPaint;
    public final int textSize;
    public final Scroller scroller;
    public final int minFlingVelocity;
    public final int maxFlingVelocity;
    public final int touchSlop;
    public VelocityTracker velocityTracker;
    public OnScrollChangedListener scrollListener;
    public int contentHeight;
    public int contentWidth;
    public int centerX;
    public int centerY;
    public float maxTextWidth;
    /**
     * A positive value means the content moved down, which selects earlier items.
     */
    public float scrollY;
    /**
     * The scroller's Y offset at the start of a fling. The scroller always starts at 0, so
     * computeScroll adds this value back to the scroller position.
     */
    public float flingStartY;
    public float downY;
    public int selectedIndex;
    public boolean isDragging = false;
    public int scrollOffsetIndex;

    public EasyPickerView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet, 0);
        TypedArray obtainStyledAttributes = context.getTheme().obtainStyledAttributes(attributeSet, R.styleable.EasyPickerView, 0, 0);
        // The defaults are 16sp black text and 20dp spacing.
        this.textSize = obtainStyledAttributes.getDimensionPixelSize(R.styleable.EasyPickerView_picker_text_size, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16.0f, getResources().getDisplayMetrics()));
        int i = obtainStyledAttributes.getColor(R.styleable.EasyPickerView_picker_text_color, Color.BLACK);
        this.itemSpacing = obtainStyledAttributes.getDimensionPixelSize(R.styleable.EasyPickerView_picker_item_spacing, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20.0f, getResources().getDisplayMetrics()));
        this.fadeScale = obtainStyledAttributes.getFloat(R.styleable.EasyPickerView_picker_fade_scale, 2.0f);
        this.fadeAlpha = obtainStyledAttributes.getFloat(R.styleable.EasyPickerView_picker_fade_alpha, 0.4f);
        // Looping defaults to true and the visible count to 3.
        this.isLooping = obtainStyledAttributes.getBoolean(R.styleable.EasyPickerView_picker_looping, true);
        this.visibleCount = obtainStyledAttributes.getInteger(R.styleable.EasyPickerView_picker_visible_count, 3);
        obtainStyledAttributes.recycle();
        TextPaint textPaint = new TextPaint();
        this.textPaint = textPaint;
        textPaint.setColor(i);
        textPaint.setTextSize(this.textSize);
        textPaint.setAntiAlias(true);

        String country = context.getResources().getConfiguration().locale.getCountry();
        // Outside the HK and TW regions the bundled font asset is used; inside them the default
        // face is used in bold italic.
        if(!("HK".equalsIgnoreCase(country)) && !("TW".equalsIgnoreCase(country))) {
            Typeface typeface = FontCache.loadTypeface(context, "font/premium.ttf");
            textPaint.setTypeface(typeface);
        }else {
            Typeface typeface = Typeface.create(Typeface.DEFAULT , Typeface.BOLD_ITALIC);

            textPaint.setTypeface(typeface);
        }
        Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
        // Fixed once here from the base size, although onDraw later resizes the paint for each
        // item.
        this.itemHeight = (int) (fontMetrics.bottom - fontMetrics.top);
        this.scroller = new Scroller(context);
        this.minFlingVelocity = ViewConfiguration.get(getContext()).getScaledMinimumFlingVelocity();
        this.maxFlingVelocity = ViewConfiguration.get(getContext()).getScaledMaximumFlingVelocity();
        this.touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
    }

    private int getScrollYVelocity() {
        // Pixels per second over the last samples, clamped to the maximum fling speed. The tracker
        // exists here because only ACTION_UP calls this, after addMovement.
        this.velocityTracker.computeCurrentVelocity(1000, this.maxFlingVelocity);
        return (int) this.velocityTracker.getYVelocity();
    }

    public final void snapToCenter() {
        int i2 = this.itemHeight + this.itemSpacing;
        float f = this.scrollY % i2;
        int i3 = this.scrollOffsetIndex;
        float f2 = i2;
        // Rounds to the nearest step. For example, with a step of 100, scrollY 260 and an offset
        // of 2, the remainder 60 is over 50, so the offset becomes 3.
        if (f > 0.5f * f2) {
            this.scrollOffsetIndex = i3 + 1;
        } else if (f < (-0.5f) * f2) {
            this.scrollOffsetIndex = i3 - 1;
        }
        // The offset is negated because downward movement selects earlier items; an offset of 3
        // from index 5 selects index 2.
        int iWrapIndex = wrapIndex(-this.scrollOffsetIndex);
        this.selectedIndex = iWrapIndex;
        float f3 = i2 * this.scrollOffsetIndex;
        float f4 = this.scrollY;
        this.scrollY = (f3 - f4) + f4;
        OnScrollChangedListener listener = this.scrollListener;
        if (listener != null) {
            ((ConstellationPickerDialog) ((TaggedDispatcher) listener).target).setPosition(iWrapIndex);
        }
        // After this reset, selectedIndex is the only state that survives the gesture.
        this.scrollY = 0.0f;
        this.flingStartY = 0.0f;
        this.scrollOffsetIndex = 0;
        postInvalidate();
    }

    public final int wrapIndex(int i2) {
        // The argument is an offset relative to selectedIndex. A non-looping picker clamps to the
        // list ends, and an empty list returns the raw sum.
        int i3 = this.selectedIndex + i2;
        ArrayList list = this.dataList;
        if (!list.isEmpty()) {
            if (!this.isLooping) {
                return i3 < 0 ? 0 : i3 > list.size() + (-1) ? list.size() - 1 : i3;
            }
            if (i3 < 0) {
                // Wraps negative positions. For a size of 5, -1 becomes 4, -2 becomes 3 and -6
                // becomes 4.
                return ((i3 + 1) % list.size()) + list.size() + (-1);
            }
            if (i3 > list.size() - 1) {
                // For example, 7 becomes 2 when the size is 5.
                return i3 % list.size();
            }
        }
        return i3;
    }

    public final void smoothScrollBy(int offset) {
        int iWrapIndex = wrapIndex(offset);
        if (iWrapIndex >= 0) {
            ArrayList list = this.dataList;
            // Does nothing when the target is out of range or equals the current item.
            if (iWrapIndex < list.size() && this.selectedIndex != iWrapIndex) {
                Scroller scroller = this.scroller;
                if (!scroller.isFinished()) {
                    scroller.forceFinished(true);
                }
                // Commits any partial scroll first, so the distance is measured from a settled
                // selectedIndex with flingStartY back at 0.
                snapToCenter();
                int i3 = this.itemHeight + this.itemSpacing;
                int distance;
                if (!this.isLooping) {
                    distance = (this.selectedIndex - iWrapIndex) * i3;
                } else {
                    // Looping takes the shorter way round. For example, with a size of 5, moving
                    // from 0 to 4 gives i4 = -4, so 4 steps the direct way against 1 step the
                    // other way. The distance is then +1 step, and the resulting offset of +1
                    // selects wrapIndex(-1) = 4.
                    int i4 = this.selectedIndex - iWrapIndex;
                    int iAbs = Math.abs(i4) * i3;
                    int size = (list.size() - Math.abs(i4)) * i3;
                    if (i4 > 0) {
                        distance = iAbs < size ? iAbs : -size;
                    } else {
                        distance = iAbs < size ? -iAbs : size;
                    }
                }
                scroller.startScroll(0, 0, 0, distance, 500);
                invalidate();
            }
        }
    }

    @Override // android.view.View
    public final void computeScroll() {
        Scroller scroller = this.scroller;
        // The framework calls this while drawing; each running step updates the offset, which
        // posts another redraw, and the finished scroll is committed.
        if (scroller.computeScrollOffset()) {
            this.scrollY = scroller.getCurrY() + this.flingStartY;
            if (!scroller.isFinished()) {
                updateScrollPosition();
            } else {
                snapToCenter();
            }
        }
    }

    public final void updateScrollPosition() {
        // The int cast truncates toward zero, so 250 px at a step of 100 gives 2 and -250 gives
        // -2; snapToCenter rounds the rest.
        int i = (int) (this.scrollY / (this.itemHeight + this.itemSpacing));
        if (!this.isLooping) {
            int i3 = this.selectedIndex - i;
            // Without looping, a drag or fling that passes either end of the list is committed at
            // once.
            if (i3 < 0 || i3 >= this.dataList.size()) {
                snapToCenter();
                return;
            }
        }
        if (this.scrollOffsetIndex != i) {
            this.scrollOffsetIndex = i;
            OnScrollChangedListener listener = this.scrollListener;
            if (listener != null) {
                wrapIndex(-i);
            }
        }
        postInvalidate();
    }

    @Override // android.view.View
    public final boolean dispatchTouchEvent(MotionEvent motionEvent) {
        // Keeps parent containers from intercepting this view's vertical drags.
        getParent().requestDisallowInterceptTouchEvent(true);
        return super.dispatchTouchEvent(motionEvent);
    }

    public int getCurIndex() {
        // Includes whole steps crossed by the current gesture that snapToCenter has not yet
        // committed.
        return wrapIndex(-this.scrollOffsetIndex);
    }

    @Override // android.view.View
    public final void onDraw(Canvas canvas) {
        ArrayList list = this.dataList;
        if (list == null || list.size() <= 0) {
            return;
        }
        // Limits drawing to the content box centered in the view.
        canvas.clipRect(this.centerX - (this.contentWidth / 2), this.centerY - (this.contentHeight / 2), (this.contentWidth / 2) + this.centerX, (this.contentHeight / 2) + this.centerY);
        int size = list.size();
        int i = this.itemHeight + this.itemSpacing;
        int i2 = this.visibleCount / 2;
        // Draws visibleCount / 2 items on each side plus one extra, so items sliding in are
        // already painted. A visibleCount of 3 iterates from -2 to 2.
        for (int i3 = -(i2 + 1); i3 <= i2 + 1; i3++) {
            int i4 = this.selectedIndex;
            int i5 = i4 - this.scrollOffsetIndex;
            int i6 = i5 + i3;
            if (this.isLooping) {
                if (i6 < 0) {
                    i6 = ((i6 + 1) % list.size()) + list.size() - 1;
                } else if (i6 > list.size() - 1) {
                    i6 %= list.size();
                }
            }
            if (i6 >= 0 && i6 < size) {
                float f = this.scrollY;
                // The center of row i3: centerY, plus i3 steps, plus the sub-step part of scrollY.
                int i7 = (int) (f % i + (i3 * i + this.centerY));
                int i8 = this.centerY;
                // Equals 1 at the center line, 0 one step away, and goes negative farther out.
                float fA = 1.0f - ((Math.abs(i7 - i8) * 1.0f) / i);
                float f2 = this.fadeScale;
                float fW = MathUtils.interpolate(f2, 1.0f, fA, 1.0f);
                // The size factor never drops below 1, so distant rows stay at the base size.
                if (fW < 1.0f) {
                    fW = 1.0f;
                }
                float f3 = this.fadeAlpha;
                // Skipped when fadeScale is 1, which would otherwise divide by zero.
                if (f2 != 1.0f) {
                    f3 = MathUtils.interpolate(1.0f, f3, (fW - 1.0f) / (f2 - 1.0f), f3);
                }
                this.textPaint.setTextSize(this.textSize * fW);
                this.textPaint.setAlpha((int) (f3 * 255.0f));
                Paint.FontMetrics fontMetrics = this.textPaint.getFontMetrics();
                String str = (String) list.get(i6);
                // The x value centers the text horizontally; subtracting half of descent plus
                // ascent centers the glyphs vertically on i7.
                canvas.drawText(str, this.centerX - (this.textPaint.measureText(str) / 2.0f), i7 - (((fontMetrics.descent + fontMetrics.ascent) / 2.0f)), this.textPaint);
            }
        }
    }

    @Override // android.view.View
    public final void onMeasure(int i, int i2) {
        int size;
        int mode = View.MeasureSpec.getMode(i);
        int size2 = View.MeasureSpec.getSize(i);
        // Multiplied by fadeScale because the center item can be drawn that much larger than its
        // measured width.
        int iPaddingRight = (int) ((this.maxTextWidth * this.fadeScale) + getPaddingLeft() + getPaddingRight());
        String country = getContext().getResources().getConfiguration().locale.getCountry();
        // Adds 10dp in the HK and TW regions, where the bold italic face is used.
        int i3 = iPaddingRight + ((!("HK".equalsIgnoreCase(country)) && !("TW".equalsIgnoreCase(country)))?0:ViewUtils.dpToPxTruncated(10));
        this.contentWidth = i3;
        // Modes other than EXACTLY use the content size.
        if (mode != View.MeasureSpec.EXACTLY) {
            size2 = i3;
        }
        int mode2 = View.MeasureSpec.getMode(i2);
        int size3 = View.MeasureSpec.getSize(i2);
        int i4 = this.visibleCount;
        int i5 = this.itemSpacing;
        // For example, 3 visible items with a height of 50 and spacing of 20 need 210 px.
        int i6 = (this.itemHeight * i4) + (i5 * i4);
        this.contentHeight = i6;
        if (mode2 == View.MeasureSpec.EXACTLY) {
            size = size3;
        } else {
            size = getPaddingTop() + i6 + getPaddingBottom();
        }
        // The center comes from the final size, so with an EXACTLY spec the content box sits in
        // the middle of the given space.
        this.centerX = size2 / 2;
        this.centerY = size / 2;

        setMeasuredDimension(size2, size);
    }

    @Override // android.view.View
    public final boolean onTouchEvent(MotionEvent motionEvent) {
        // The tracker is obtained lazily for each gesture and recycled on ACTION_UP.
        if (this.velocityTracker == null) {
            this.velocityTracker = VelocityTracker.obtain();
        }
        this.velocityTracker.addMovement(motionEvent);
        int action = motionEvent.getAction();
        Scroller scroller = this.scroller;
        // Actions 0, 1, 2 and 3 are DOWN, UP, MOVE and CANCEL, and any other action is consumed
        // without effect.
        if (action != 0) {
            if (action != 1) {
                if (action == 2) {
                    // scrollY is the total displacement since ACTION_DOWN, not an increment.
                    float y = motionEvent.getY() - this.downY;
                    this.scrollY = y;
                    // Once the touch slop is exceeded, dragging stays on for the rest of the
                    // gesture.
                    if (this.isDragging || Math.abs(y) > this.touchSlop) {
                        this.isDragging = true;
                        updateScrollPosition();
                    }
                } else if (action == 3) {
                    snapToCenter();
                    this.isDragging = false;
                }
                return true;
            }
            // The release velocity is damped to two thirds; for example, 3000 px/s becomes a fling
            // of 2000 px/s.
            int i = getScrollYVelocity() * 2;
            int velocity = i / 3;
            if (Math.abs(velocity) > this.minFlingVelocity) {
                this.flingStartY = this.scrollY;
                // The range is effectively unbounded; the non-looping ends are enforced later by
                // updateScrollPosition.
                scroller.fling(0, 0, 0, velocity, 0, 0, -2147483647, Integer.MAX_VALUE);
                invalidate();
            } else {
                snapToCenter();
            }
            // A tap in the upper or lower third moves the selection by one item.
            if (!this.isDragging) {
                float f = this.downY;
                int i3 = this.contentHeight;
                // For example, with a contentHeight of 210, a tap above 70 px selects the previous
                // item and a tap below 140 px selects the next one.
                if (f < i3 / 3) {
                    smoothScrollBy(-1);
                } else if (f > (i3 * 2) / 3) {
                    smoothScrollBy(1);
                }
            }
            this.isDragging = false;
            VelocityTracker velocityTracker = this.velocityTracker;
            if (velocityTracker != null) {
                velocityTracker.recycle();
                this.velocityTracker = null;
            }
            return true;
        }
        // A touch during a fling stops it and commits the nearest item.
        if (!scroller.isFinished()) {
            scroller.forceFinished(true);
            snapToCenter();
        }
        this.downY = motionEvent.getY();
        return true;
    }

    public void setDataList(ArrayList<String> arrayList) {
        ArrayList arrayList2 = this.dataList;
        arrayList2.clear();
        arrayList2.addAll(arrayList);
        // maxTextWidth only grows and is measured at the paint's current size, which onDraw may
        // have changed.
        if (arrayList.size() > 0) {
            int size = arrayList.size();
            for (int i = 0; i < size; i++) {
                float fMeasureText = this.textPaint.measureText(arrayList.get(i));
                if (fMeasureText > this.maxTextWidth) {
                    this.maxTextWidth = fMeasureText;
                }
            }
            // Selection resets to the first item only when the new list is non-empty.
            this.selectedIndex = 0;
        }
        // Layout is requested again because the measured width depends on maxTextWidth.
        requestLayout();
        invalidate();
    }

    /**
     * snapToCenter expects this to be a TaggedDispatcher targeting a ConstellationPickerDialog.
     */
    public void setOnScrollChangedListener(OnScrollChangedListener listener) {
        this.scrollListener = listener;
    }
}
