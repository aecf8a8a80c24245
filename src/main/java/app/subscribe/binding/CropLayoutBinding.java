/*
 * Binds the crop content layout to its single crop view. bind looks the crop view up below the
 * given root. It returns the binding when the view is found and throws a NullPointerException
 * naming layout_crop_view when it is not.
 */
package app.subscribe.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torvitec.video.R;
import com.torvitec.video.module.album.fragment.LayoutCropView;

/**
 * Binding of layout_crop_content, included in the crop page: the crop view.
 */
public final class CropLayoutBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final LayoutCropView layoutCropView;

    public CropLayoutBinding(ConstraintLayout root, LayoutCropView layoutCropView) {
        this.rootView = root;
        this.layoutCropView = layoutCropView;
    }

    /**
     * Throws a NullPointerException naming the crop view when it is missing.
     */
    public static CropLayoutBinding bind(View view) {
        // Only one view is needed, so missingId never changes before the throw.
        int missingId = R.id.layout_crop_view;
        LayoutCropView layoutCropView = ViewBindings.findChildViewById(view, missingId);
        if (layoutCropView != null) {
            // The root itself must be a ConstraintLayout or this cast throws ClassCastException.
            return new CropLayoutBinding((ConstraintLayout) view, layoutCropView);
        }
        throw new NullPointerException(
                "Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }

    /**
     * Returns the root layout that bind was given.
     */
    @Override
    public final View getRoot() {
        return rootView;
    }

}
