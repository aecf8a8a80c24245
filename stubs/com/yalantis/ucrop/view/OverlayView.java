/*
 * Stand-in for uCrop (com.yalantis.ucrop), the image crop view; the registry serves it only
 * before AndroidX. The crop window over the image: it dims the outside and frames the inside, and
 * hands its aspect ratio to the crop image view.
 */
package com.yalantis.ucrop.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class OverlayView extends View {
    private final Paint dimPaint = new Paint();
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint vertexPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF cropRect = new RectF();
    private boolean circleDimmedLayer;
    private boolean cropCenter;
    private boolean showCropFrame = true;
    /**
     * The grid flag is stored but no grid is ever drawn here, unlike uCrop, which draws grid lines
     * inside the frame when it is on.
     */
    private boolean showCropGrid = true;
    private float targetAspectRatio;
    CropImageView cropImageView;

    public OverlayView(Context context) {
        this(context, null);
    }

    public OverlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        dimPaint.setColor(0x8C000000);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setColor(Color.WHITE);
        framePaint.setStrokeWidth(2f);
        vertexPaint.setColor(Color.WHITE);
    }

    public void setDimmedColor(int color) {
        dimPaint.setColor(color);
    }

    public void setCircleDimmedLayer(boolean circleDimmedLayer) {
        this.circleDimmedLayer = circleDimmedLayer;
    }

    public void setCropCenter(boolean cropCenter) {
        this.cropCenter = cropCenter;
    }

    public void setShowCropFrame(boolean showCropFrame) {
        this.showCropFrame = showCropFrame;
    }

    public void setCropFrameStrokeWidth(int width) {
        framePaint.setStrokeWidth(width);
    }

    public void setCropFrameColor(int color) {
        framePaint.setColor(color);
    }

    public void setCropVertexPaint(int radius, int color, Paint.Style style) {
        vertexPaint.setStrokeWidth(radius);
        vertexPaint.setColor(color);
        vertexPaint.setStyle(style);
    }

    public void setShowCropGrid(boolean showCropGrid) {
        this.showCropGrid = showCropGrid;
    }

    public void setTargetAspectRatio(float targetAspectRatio) {
        this.targetAspectRatio = targetAspectRatio;
        if (cropImageView != null) {
            cropImageView.setTargetAspectRatio(targetAspectRatio);
        }
        invalidate();
    }

    float getTargetAspectRatio() {
        return targetAspectRatio;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float left = getPaddingLeft();
        float top = getPaddingTop();
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float height = getHeight() - getPaddingTop() - getPaddingBottom();
        if (width <= 0 || height <= 0) {
            return;
        }
        float cropWidth = width;
        float cropHeight = height;
        if (targetAspectRatio > 0f) {
            if (width / height > targetAspectRatio) {
                cropWidth = height * targetAspectRatio;
            } else {
                cropHeight = width / targetAspectRatio;
            }
        }
        cropRect.set(left + (width - cropWidth) / 2, top + (height - cropHeight) / 2,
                left + (width + cropWidth) / 2, top + (height + cropHeight) / 2);
        canvas.drawRect(0, 0, getWidth(), cropRect.top, dimPaint);
        canvas.drawRect(0, cropRect.bottom, getWidth(), getHeight(), dimPaint);
        canvas.drawRect(0, cropRect.top, cropRect.left, cropRect.bottom, dimPaint);
        canvas.drawRect(cropRect.right, cropRect.top, getWidth(), cropRect.bottom, dimPaint);
        if (showCropFrame) {
            // With the circle layer on, the dimming stays rectangular and only the frame becomes
            // an oval, unlike uCrop, which dims everything outside a circle.
            if (circleDimmedLayer) {
                canvas.drawOval(cropRect, framePaint);
            } else {
                canvas.drawRect(cropRect, framePaint);
            }
        }
    }
}
