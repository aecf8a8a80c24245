package app.subscribe.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

/**
 * Binding of activity_ai_norbe_vel (built by app.norbevel.ActivityBindingFunction): the source image,
 * the compare button and the result image. The compare button is also the view UiTaskRunnable kind 4
 * anchors under the drawn image (anchorView).
 */
public final class ActivityAiNorbeVelBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final AppCompatImageView imageView;
    public final AppCompatImageView imgCompare;
    public final AppCompatImageView imgResult;
    public final AppCompatImageView anchorView;

    public ActivityAiNorbeVelBinding(ConstraintLayout root, AppCompatImageView imageView, AppCompatImageView imgCompare,
            AppCompatImageView imgResult) {
        this.rootView = root;
        this.imageView = imageView;
        this.imgCompare = imgCompare;
        this.imgResult = imgResult;
        this.anchorView = imgCompare;
    }

    @Override
    public final View getRoot() {
        return rootView;
    }
}
