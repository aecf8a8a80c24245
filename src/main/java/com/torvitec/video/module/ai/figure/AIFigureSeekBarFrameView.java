/*
 * Layout that clips all of its children to a callout-shaped path. The path is rebuilt on every
 * size change and applied in dispatchDraw before the children draw.
 */
package com.torvitec.video.module.ai.figure;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;

import androidx.constraintlayout.widget.ConstraintLayout;

public final class AIFigureSeekBarFrameView extends ConstraintLayout {
    public final Path path = new Path();

    public AIFigureSeekBarFrameView(Context context, AttributeSet attr) {
        super(context, attr);
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        // Clipping is skipped while the width is zero, so an empty path never hides the children.
        if (getWidth() > 0 && canvas != null) {
            canvas.clipPath(this.path);
        }
        super.dispatchDraw(canvas);
    }

    // Clip outline: a rectangle with a small downward-pointing tip centred at the bottom.
    @Override
    public void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        super.onSizeChanged(width, height, oldWidth, oldHeight);
        float x = (float)width;
        // Example with width 700 and height 170: the tip is 200 wide, div is 250 and the body ends
        // at y 150. The outline runs (0,0), (700,0), (700,150), (450,150), (350,170), (250,150),
        // (0,150).
        float tipWidth = 0.2857143f * x;
        float div = (x - tipWidth) / 2.0f;
        // Reset keeps repeated size changes from appending to the previous outline.
        this.path.reset();
        this.path.moveTo(0.0f, 0.0f);
        this.path.lineTo(x, 0.0f);
        this.path.lineTo(x, (float)height - 0.11764706f * (float)height);
        this.path.lineTo(tipWidth + div, (float)height - 0.11764706f * (float)height);
        this.path.lineTo(x / 2.0f, (float)height);
        this.path.lineTo(div, (float)height - 0.11764706f * (float)height);
        this.path.lineTo(0.0f, (float)height - 0.11764706f * (float)height);
        this.path.lineTo(0.0f, 0.0f);
    }
}
