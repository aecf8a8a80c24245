/*
 * View handler whose kind selects which CropViewCallback event fires on the LayoutCropView's
 * listener: 0 reports preparation, 1 passes the gesture image view as ready, and any other value
 * reports a reset. The View argument is never read.
 */
package app.camera2;

import android.view.View;

import com.torvitec.video.module.album.fragment.LayoutCropView;
import com.yalantis.ucrop.view.GestureCropImageView;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class CropViewListener implements Function1<View, Unit> {

    /**
     * Fixed at construction; it alone picks the branch taken in invoke.
     */
    public final int kind;
    public final LayoutCropView cropView;

    public CropViewListener(LayoutCropView cropView, int kind) {
        this.kind = kind;
        this.cropView = cropView;
    }

    @Override
    public Unit invoke(View p0) {
        switch (kind) {
            case 0: {
                CropViewCallback listener = cropView.getListener();
                if (listener == null) {
                    listener = null;
                }
                listener.onCropPrepared();
                return Unit.INSTANCE;
            }

            case 1: {
                CropViewCallback listener_ = cropView.getListener();
                if (listener_ == null) {
                    listener_ = null;
                }
                LayoutCropView cropView = this.cropView;
                cropView.getCropView();
                GestureCropImageView image = cropView.getGestureCropImageView();
                listener_.onCropImageReady(image);
                return Unit.INSTANCE;
            }

            // Catches every kind except 0 and 1, so negative or larger values also trigger
            // onCropReset.
            default: {
                CropViewCallback listener_ = cropView.getListener();
                if (listener_ == null) {
                    listener_ = null;
                }
                listener_.onCropReset();
                return Unit.INSTANCE;
            }
        }
    }
}
