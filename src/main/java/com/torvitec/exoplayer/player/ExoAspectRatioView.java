/*
 * Frame layout that measures normally, then re-measures itself at exact sizes bent to a set aspect
 * ratio by one of four resize modes. It can also clip its drawing to a rectangle with the
 * top-right and bottom-left corners cut off. Styled attributes set the mode and both flags at
 * construction. setAspectRatio and setResizeMode request a layout only when the value changes, and
 * onSizeChanged rebuilds the path that dispatchDraw clips to.
 */
package com.torvitec.exoplayer.player;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.torvitec.exoplayer.R;

/**
 * A frame layout that measures itself to a configured aspect ratio.
 */
@Deprecated
public class ExoAspectRatioView extends FrameLayout {

  public boolean autoResize = true;
  public int resizeMode;
  public float aspectRatio;
  public boolean clipEnabled = false;

  public final Path clipPath = new Path();
  public ExoVideoTextureView videoView;

  public ExoAspectRatioView(Context context, AttributeSet attrs) {
    super(context, attrs);

    TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.ratioAttrs);
    // Indexes follow the order of ratioAttrs: 2 is the resize mode (default 2, keep height), 0 is
    // autoResize and 1 is clipping.
    resizeMode = array.getInt(2, 2);
    autoResize = array.getBoolean(0, true);
    clipEnabled = array.getBoolean(1, false);
    array.recycle();
  }

  @Override
  public final void dispatchDraw(Canvas canvas) {
    // Clipping waits for a nonzero width, because the path is only built in onSizeChanged.
    if (clipEnabled && getWidth() > 0) {
      canvas.clipPath(clipPath);
    }
    super.dispatchDraw(canvas);
  }

  public int getResizeMode() {
    return this.resizeMode;
  }

  public void setAspectRatio(float aspectRatio) {
    if (this.aspectRatio != aspectRatio) {
      this.aspectRatio = aspectRatio;
      this.requestLayout();
    }
  }

  public void setAutoResize(boolean autoResize) {
    this.autoResize = autoResize;
  }

  public void setResizeMode(int resizeMode) {
    if (this.resizeMode != resizeMode) {
      this.resizeMode = resizeMode;
      this.requestLayout();
    }
  }

  @Override
  public final void onFinishInflate() {
    super.onFinishInflate();
    // Stops at the first ExoVideoTextureView child; with none, videoView stays null.
    for (int i = 0, N = getChildCount(); i < N; i++) {
      final View child = getChildAt(i);
      if (child instanceof ExoVideoTextureView) {
        videoView = (ExoVideoTextureView) child;
        return;
      }
    }
  }

  @Override
  public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);

    // Zero or a negative ratio means none is set, so the plain measure stands.
    if (aspectRatio <= 0) {
      return;
    }

    // Work out the view's aspect ratio.
    int width = getMeasuredWidth();
    int height = getMeasuredHeight();
    final float viewAspectRatio = (float) width / height;
    // Relative gap between the target ratio and the measured one; target 16/9 on a 1000x1000 view
    // gives about 0.78, meaning the target is wider. Within 1% nothing changes.
    final float aspectDeformation = aspectRatio / viewAspectRatio - 1;
    if (Math.abs(aspectDeformation) <= 0.01f) {
      return;
    }

    // For 1000x1000 at 16/9, mode 0 shrinks the height to 562 while mode 4 widens to 1777; any
    // other mode keeps the measured size but still re-measures it exactly.
    switch (resizeMode) {
      case 0:
        // Shrink one side to fit the ratio.
        if (aspectDeformation > 0) {
          height = (int) (width / aspectRatio);
        } else {
          width = (int) (height * aspectRatio);
        }
        break;
      case 1:
        // Keep the width.
        height = (int) (width / aspectRatio);
        break;
      case 2:
        // Keep the height.
        width = (int) (height * aspectRatio);
        break;
      case 4:
        // Grow one side to fill the ratio.
        if (aspectDeformation > 0) {
          width = (int) (height * aspectRatio);
        } else {
          height = (int) (width / aspectRatio);
        }
        break;
      default:
        break;
    }

    // The second pass pins the frame and its children to the adjusted size.
    widthMeasureSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
    heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
  }

  @Override
  public final void onSizeChanged(int w, int h, int oldw, int oldh) {
    super.onSizeChanged(w, h, oldw, oldh);
    if (clipEnabled) {
      // The cut is 10% of the width, rounded; a 300-wide view loses 30 px along each cut corner.
      int clipCord = (int) (w * 0.1f + 0.5f);
      clipPath.reset();
      clipPath.moveTo(0, 0);
      clipPath.lineTo(w - clipCord, 0);
      clipPath.lineTo(w, clipCord);
      clipPath.lineTo(w, h);
      clipPath.lineTo(clipCord, h);
      clipPath.lineTo(0, h - clipCord);
      clipPath.lineTo(0, 0);
    }
  }
}
