/*
 * Finds the crop panel's four child views under a LayoutCropView root. bind searches them one by
 * one and builds the binding only when all exist; otherwise it throws, naming the id whose lookup
 * failed.
 */
package app.subscribe.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torvitec.video.R;
import com.torvitec.video.module.album.fragment.LayoutCropView;
import com.yalantis.ucrop.view.UCropView;

/**
 * Binding of the crop view's content (inside LayoutCropView in layout_crop_content): the crop
 * view and its cancel, confirm and back buttons.
 */
public final class PanelContentBinding implements ViewBinding {
    public final LayoutCropView rootView;
    public final UCropView cropView;
    public final AppCompatImageView ivCropCancel;
    public final AppCompatImageView ivCropConfirm;
    public final AppCompatImageView ivBack;

    public PanelContentBinding(LayoutCropView root, UCropView cropView, AppCompatImageView ivCropCancel,
            AppCompatImageView ivCropConfirm, AppCompatImageView ivBack) {
        this.rootView = root;
        this.cropView = cropView;
        this.ivCropCancel = ivCropCancel;
        this.ivCropConfirm = ivCropConfirm;
        this.ivBack = ivBack;
    }

    /**
     * Throws a NullPointerException naming the first required view that is missing.
     */
    public static PanelContentBinding bind(View view) {
        // missingId always holds the id of the lookup in progress, and a null result skips the
        // rest of the nested ifs and reaches the throw with that id. Example: ucrop_view and
        // iv_crop_cancel are found and iv_crop_confirm is missing, so the message names
        // iv_crop_confirm and iv_back is never looked up.
        int missingId = R.id.ucrop_view;
        UCropView cropView = ViewBindings.findChildViewById(view, missingId);
        if (cropView != null) {
            missingId = R.id.iv_crop_cancel;
            AppCompatImageView ivCropCancel = ViewBindings.findChildViewById(view, missingId);
            if (ivCropCancel != null) {
                missingId = R.id.iv_crop_confirm;
                AppCompatImageView ivCropConfirm = ViewBindings.findChildViewById(view, missingId);
                if (ivCropConfirm != null) {
                    missingId = R.id.iv_back;
                    AppCompatImageView ivBack = ViewBindings.findChildViewById(view, missingId);
                    if (ivBack != null) {
                        // The root cast needs the bound view itself to be a LayoutCropView; any
                        // other root ends in a ClassCastException after all four children were
                        // found.
                        return new PanelContentBinding((LayoutCropView) view, cropView, ivCropCancel, ivCropConfirm, ivBack);
                    }
                }
            }
        }
        throw new NullPointerException(
                "Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }

    @Override
    public final View getRoot() {
        return rootView;
    }

}
