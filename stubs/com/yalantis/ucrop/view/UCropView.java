/*
 * Stand-in for uCrop (com.yalantis.ucrop), the image crop view; the registry serves it only
 * before AndroidX. The crop image view with its crop window over it.
 */
package com.yalantis.ucrop.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class UCropView extends FrameLayout {
    private GestureCropImageView cropImageView;
    private final OverlayView overlayView;

    public UCropView(Context context) {
        this(context, null);
    }

    public UCropView(Context context, AttributeSet attrs) {
        super(context, attrs);
        cropImageView = new GestureCropImageView(context);
        overlayView = new OverlayView(context);
        overlayView.cropImageView = cropImageView;
        addView(cropImageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(overlayView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public GestureCropImageView getCropImageView() {
        return cropImageView;
    }

    public OverlayView getOverlayView() {
        return overlayView;
    }

    /** A fresh crop image view in place of the old one, the crop window kept. */
    public void resetCropImageView() {
        removeView(cropImageView);
        cropImageView = new GestureCropImageView(getContext());
        cropImageView.setTargetAspectRatio(overlayView.getTargetAspectRatio());
        overlayView.cropImageView = cropImageView;
        addView(cropImageView, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }
}
