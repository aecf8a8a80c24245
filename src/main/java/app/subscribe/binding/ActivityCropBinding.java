package app.subscribe.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Binding of activity_crop (2131492907): the crop content included as layout_crop, reached
 * through panel.
 */
public final class ActivityCropBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final CropLayoutBinding panel;

    public ActivityCropBinding(ConstraintLayout root, CropLayoutBinding panel) {
        this.rootView = root;
        this.panel = panel;
    }

    @Override
    public final View getRoot() {
        return rootView;
    }

}
