/*
 * Draws a two-handle range selector: handle bitmaps at leftOffset and rightOffset, a gradient
 * strip along the top and bottom of clipRect, and an optional thin playback line. onSizeChanged
 * stretches clipRect across the full width between the handles and derives durationPx, the
 * milliseconds per pixel, from maxDuration. Touch handling picks a handle on down, moves it on
 * each move while keeping the minimum duration, and reports on up or cancel. After every move
 * clipRect is rebuilt from the two offsets, and each move and each release goes to
 * clipRectListener with a phase code and the drag target.
 */
package app.gif.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.view.MotionEvent;
import android.view.View;

import kotlin.jvm.functions.Function3;

import app.emoji.SingletonFactory;

import kotlin.LazyKt;
import kotlin.Lazy;

import app.util2.ViewUtils;

import org.jetbrains.annotations.Nullable;

/**
 * Two-handle range slider drawn over the filmstrip. Tracks the clip bounds and which handle is dragged.
 */
public final class ClipRangeView extends View {

    /**
     * leftOffset is the x of the left handle's outer edge and rightOffset the x of the right
     * handle's outer edge; clipRect spans the inner edges. durationPx is milliseconds per pixel.
     * lastTouchX holds the previous x so that moves are measured as deltas.
     */
    public float durationPx, leftOffset, rightOffset, lastTouchX, touchDownX;
    /**
     * The handle bitmaps are created on first use and sized from the view's height, so they must
     * not be read before the view has been laid out.
     */
    public final Lazy leftBoundBitmap, rightBoundBitmap, paint, linePaint;
    /**
     * Its top and bottom are set inside the borders by onSizeChanged; its left and right are the
     * handles' inner edges.
     */
    public final RectF clipRect = new RectF();

    public Function3 clipRectListener;
    public int dragTarget = -1;            // 101 left handle, 102 right handle, -1 none
    public boolean uiEnabled, showLine;
    /**
     * Both limits are in milliseconds; they are turned into pixels through durationPx.
     */
    public long minDuration = 3000L;
    public long maxDuration = 15000L;
    /**
     * x of the playback line; every move and release moves it back to clipRect.left.
     */
    public float lineStart;
    public float lineStrokeSize = ViewUtils.floatDpToPxValue(2f);
    public final float borderSize = ViewUtils.floatDpToPxValue(3f);

    public ClipRangeView(Context context) {
        super(context, null, 0);
        // Mode 0 builds the left handle bitmap and mode 1 the right one.
        this.leftBoundBitmap = LazyKt.lazy(new BoundBitmapProvider(this, 0));
        this.rightBoundBitmap = LazyKt.lazy(new BoundBitmapProvider(this, 1));
        this.linePaint = LazyKt.lazy(new SingletonFactory(13));
        this.paint = LazyKt.lazy(new SingletonFactory(12));
    }

    private final int getLeftBmpW() {
        return getLeftBoundBmp().getWidth();
    }

    private final int getRightBmpW() {
        return getRightBoundBmp().getWidth();
    }

    public final float getClipStart() {
        return this.clipRect.left;
    }

    public final float getClipEnd() {
        return this.clipRect.right;
    }

    public final float getClipWidth() {
        return this.clipRect.width();
    }

    @Nullable
    public final Function3 getClipRectListener() {
        return this.clipRectListener;
    }

    public final void setClipRectListener(@Nullable Function3 function3) {
        this.clipRectListener = function3;
    }

    public final int getLeftBoundW() {
        return getLeftBmpW();
    }

    public final int getRightBoundW() {
        return getRightBmpW();
    }

    public final float getDurationPx() {
        return this.durationPx;
    }

    public final void setUIEnable(boolean enable) {
        this.uiEnabled = enable;
    }

    public final void setShowLine(boolean show) {
        this.showLine = show;
    }

    public final void setLineStart(float f) {
        this.lineStart = f;
    }

    public final void setLineStrokeSize(float f) {
        this.lineStrokeSize = f;
    }

    private final Paint getLinePaint() {
        return (Paint) linePaint.getValue();
    }

    private final Paint getPaint() {
        return (Paint) this.paint.getValue();
    }

    private final Bitmap getLeftBoundBmp() {
        return (Bitmap) leftBoundBitmap.getValue();
    }

    private final Bitmap getRightBoundBmp() {
        return (Bitmap) this.rightBoundBitmap.getValue();
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Nothing is drawn until the view has a width.
        if (getWidth() > 0) {
            canvas.save();
            boolean show = this.showLine;
            RectF rectF = this.clipRect;
            if (show) {
                float f = this.lineStart;
                // The line is lineStrokeSize wide and spans clipRect's height, so it stays between
                // the two border strips.
                canvas.drawRect(f, rectF.top, this.lineStrokeSize + f, rectF.bottom, getLinePaint());
            }
            float f2leftOffset = this.leftOffset;
            canvas.drawBitmap(getLeftBoundBmp(), f2leftOffset, 0.0f, getPaint());
            // The right bitmap is shifted left by its width so that its right edge lands on
            // rightOffset.
            canvas.drawBitmap(getRightBoundBmp(), this.rightOffset - getRightBmpW(), 0.0f, getPaint());
            Paint paint = getPaint();
            float f3 = rectF.left;
            float f4 = rectF.right;
            int iParseColor = Color.parseColor("#FF2BF0FF");
            int iParseColor2 = Color.parseColor("#FFFFEB39");
            Shader.TileMode tileMode = Shader.TileMode.CLAMP;
            float f5 = this.borderSize;
            // A new shader is built on each draw because the clip edges move. It runs from
            // clipRect.left to clipRect.right, and CLAMP holds the end colours beyond those
            // points.
            paint.setShader(new LinearGradient(f3, 0.0f, f4, f5, iParseColor, iParseColor2, tileMode));
            canvas.drawRect(rectF.left, 0.0f, rectF.right, this.borderSize, getPaint());
            canvas.drawRect(rectF.left, getHeight() - this.borderSize, rectF.right, getHeight(), getPaint());
            // Cleared so that the shared paint starts the next draw without a shader.
            getPaint().setShader(null);
            canvas.restore();
        }
    }

    public final void setMaxDuration(long j) {
        this.maxDuration = j;
    }

    public final void setMinDuration(long j) {
        this.minDuration = j;
    }

    public final long getMaxDuration() {
        return this.maxDuration;
    }

    public final long getMinDuration() {
        return this.minDuration;
    }

    public final float getLineStart() {
        return this.lineStart;
    }

    public final float getLineStrokeSize() {
        return this.lineStrokeSize;
    }

    // Drags the left (101) or right (102) handle, keeping at least minDuration between them,
    // and reports the clip rect to the listener (201 while moving, 202 on release).
    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        if (this.uiEnabled) return false;
        int action = event.getAction();
        // Action codes come from MotionEvent: 0 down, 1 up, 2 move, 3 cancel. Any other value,
        // including multi-pointer actions that carry index bits, returns false.
        if (action != 0) {
            RectF rectF = this.clipRect;
            if (action != 1) {
                if (action == 2) {
                    float x = event.getX();
                    float dx = x - this.lastTouchX;
                    int i = this.dragTarget;
                    boolean z;
                    if (i == 101) {
                        // The new left offset is clamped at 0. It is accepted only if the handle
                        // stays left of clipRect.right and the remaining width times durationPx
                        // exceeds minDuration + 1, or if the finger moves left, which widens the
                        // range. With 15 ms/px and 3000 ms the width must exceed about 200 px. A
                        // rejected move still updates lastTouchX.
                        float fMax = Math.max(this.leftOffset + dx, 0f);
                        float right = rectF.right;
                        if (getLeftBmpW() + fMax < right && ((right - fMax - getLeftBmpW()) * this.durationPx > this.minDuration + 1 || dx <= 0f)) {
                            this.leftOffset = fMax;
                        }
                        z = true;
                    } else if (i != 102) {
                        z = false;
                    } else {
                        float f2rightOffset = this.rightOffset;
                        // This mirrors the left handle: the offset is clamped at the view width,
                        // and a narrowing move is allowed only while the width in milliseconds
                        // stays above minDuration + 1.
                        float fMin = Math.min(f2rightOffset + dx, getWidth());
                        if (fMin - getRightBmpW() > rectF.left && ((fMin - getRightBmpW() - rectF.left) * this.durationPx > this.minDuration + 1 || dx >= 0f)) {
                            this.rightOffset = fMin;
                        }
                        z = true;
                    }
                    // z is true for either handle even when the move was rejected, so the event is
                    // consumed and the listener still gets 201 with the unchanged rect.
                    if (z) {
                        this.lastTouchX = x;
                        rectF.left = this.leftOffset + getLeftBmpW();
                        rectF.right = this.rightOffset - getRightBmpW();
                        // The playback line is hidden while dragging and parked at the new left
                        // edge.
                        this.showLine = false;
                        this.lineStart = rectF.left;
                        Function3 function3 = this.clipRectListener;
                        if (function3 != null) {
                            function3.invoke(rectF, 201, this.dragTarget);
                        }
                        // An InterstitialCallback of kind 1 carrying the raw action is posted on
                        // every handle move and again on release.
                        ViewUtils.postEvent(new InterstitialCallback(1, action));
                        invalidate();
                    }
                    return z;
                }
                if (action != 3) {
                    return false;
                }
            }
            // Up and cancel both reach this point. The listener gets 202 with the current target
            // before dragTarget is cleared to -1, so it learns which handle was let go.
            this.showLine = true;
            this.lineStart = rectF.left;
            Function3 function32 = this.clipRectListener;
            if (function32 != null) {
                function32.invoke(rectF, 202, this.dragTarget);
            }
            this.dragTarget = -1;
            ViewUtils.postEvent(new InterstitialCallback(1, action));
            invalidate();
            return true;
        }
        float x2 = event.getX();
        this.touchDownX = x2;
        this.lastTouchX = x2;
        int i2 = 10;
        // Hit test with 10 px of slack around each handle. The left handle is checked first, so
        // overlapping zones go to it: with leftOffset 0 and a 30 px handle, x from 0 to 40 selects
        // the left handle.
        if (x2 >= Math.max(this.leftOffset - i2, 0f) && this.touchDownX <= this.leftOffset + getLeftBmpW() + i2) {
            this.dragTarget = 101;
            return true;
        }
        if (this.touchDownX >= this.rightOffset - getRightBmpW() - i2 && this.touchDownX <= Math.min(this.rightOffset + i2, getWidth())) {
            this.dragTarget = 102;
            return true;
        }
        // Returning false on down means the view receives no further events from this gesture.
        this.dragTarget = -1;
        return false;
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // leftOffset is kept across resizes, while the right handle is reset to the new right
        // edge, which widens the clip to the full remaining width.
        float left = leftOffset + getLeftBmpW();
        rightOffset = w;
        clipRect.set(left, borderSize, rightOffset - getRightBmpW(), getHeight() - borderSize);
        // Milliseconds per pixel of the track between the handles: a 1080 px view with two 40 px
        // handles gives 15000 / 1000 = 15.
        durationPx = (float) maxDuration / (w - getLeftBmpW() - getRightBmpW());
        showLine = true;
        lineStart = clipRect.left;
        getLeftBmpW();
    }
}
