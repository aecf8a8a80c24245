/*
 * Holds the two image views found inside a LayoutWatermarkView root. bind searches that root for
 * each required id in turn and either returns a filled binding or throws, and getRoot returns the
 * root it was given.
 */
package databinding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torvitec.video.R;
import com.torvitec.video.module.result.LayoutWatermarkView;

/**
 * Binding of layout layout_watermark: the watermark image and its close button.
 */
public final class LayoutWatermarkBinding implements ViewBinding {
    public final LayoutWatermarkView rootView;
    public final AppCompatImageView watermarkImage;
    public final AppCompatImageView watermarkButton;

    public LayoutWatermarkBinding(LayoutWatermarkView root, AppCompatImageView watermarkImage,
            AppCompatImageView watermarkButton) {
        this.rootView = root;
        this.watermarkImage = watermarkImage;
        this.watermarkButton = watermarkButton;
    }

    /**
     * Throws a NullPointerException naming the first required view that is missing.
     */
    public static LayoutWatermarkBinding bind(View view) {
        // missingId is set before each lookup, so on a miss it already holds the id the exception
        // names. If iv_watermark is absent, iv_watermark_close is never searched.
        int missingId = R.id.iv_watermark;
        AppCompatImageView watermarkImage = ViewBindings.findChildViewById(view, missingId);
        if (watermarkImage != null) {
            missingId = R.id.iv_watermark_close;
            AppCompatImageView watermarkButton = ViewBindings.findChildViewById(view, missingId);
            if (watermarkButton != null) {
                // A root that is not a LayoutWatermarkView fails this cast with a
                // ClassCastException, not the NullPointerException below.
                return new LayoutWatermarkBinding((LayoutWatermarkView) view, watermarkImage, watermarkButton);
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
