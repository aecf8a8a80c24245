/*
 * Relays image load results from uCrop's TransformImageView to the callback held by the given
 * LayoutCropView. On success the callback is told first, then the gesture image view plays a
 * fade-in animation. Rotate and scale updates are ignored.
 */
package app.camera2;

import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.torvitec.video.R;
import com.torvitec.video.module.album.fragment.LayoutCropView;
import com.yalantis.ucrop.view.TransformImageView;

public final class CropLoadListener implements TransformImageView.TransformImageListener {

    public final LayoutCropView cropView;

    public CropLoadListener(LayoutCropView view) {
        cropView = view;
    }

    @Override
    public final void onLoadFailure(Exception ex_) {
        LayoutCropView view_ = cropView;
        CropViewCallback cb_ = view_.getListener();
        if (cb_ == null) {
            cb_ = null;
        }
        cb_.onLoadFailed();
    }

    @Override
    public final void onLoadComplete() {
        LayoutCropView view_ = cropView;
        CropViewCallback cb_ = view_.getListener();
        if (cb_ == null) {
            cb_ = null;
        }
        cb_.onLoadComplete();
        // The animation is loaded from the view's context on each call, so the fade plays again
        // after every completed load.
        Animation anim_ = AnimationUtils.loadAnimation(view_.getContext(), R.anim.crop_image_fade_in);
        view_.getGestureCropImageView().startAnimation(anim_);
    }

    @Override
    public final void onRotate(float compatInfo_) {
    }

    @Override
    public final void onScale(float currentScale_) {
    }
}
