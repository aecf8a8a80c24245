/*
 * Binds the cartoon result content under a NestedScrollView root. bind looks up three views in
 * nested checks, stopping at the first missing one, and throws once with that id. When all three
 * are found it builds the binding.
 */
package app.subscribe.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torvitec.video.R;

/**
 * Binding of layout activity_cartoon_template_show (the cartoon result, inflated into the result
 * page's stub): the result image, the action button and the template list.
 */
public final class CartoonTemplateShowBinding implements ViewBinding {
    public final NestedScrollView rootView;
    public final AppCompatImageView resultImage;
    public final AppCompatTextView actionView;
    public final RecyclerView recyclerView;

    public CartoonTemplateShowBinding(NestedScrollView root, AppCompatImageView resultImage,
            AppCompatTextView actionView, RecyclerView recyclerView) {
        this.rootView = root;
        this.resultImage = resultImage;
        this.actionView = actionView;
        this.recyclerView = recyclerView;
    }

    /**
     * Throws a NullPointerException naming the first required view that is missing.
     */
    public static CartoonTemplateShowBinding bind(View view) {
        // The ids do not follow the field names: iv_video_cover fills resultImage, tv_save fills
        // actionView, and recycler_view fills recyclerView. missingId is reassigned before each
        // lookup so the final throw names the one that failed.
        int missingId = R.id.iv_video_cover;
        AppCompatImageView resultImage = ViewBindings.findChildViewById(view, missingId);
        if (resultImage != null) {
            missingId = R.id.tv_save;
            AppCompatTextView actionView = ViewBindings.findChildViewById(view, missingId);
            if (actionView != null) {
                missingId = R.id.recycler_view;
                RecyclerView recyclerView = ViewBindings.findChildViewById(view, missingId);
                if (recyclerView != null) {
                    // view must be a NestedScrollView, or this cast throws ClassCastException.
                    return new CartoonTemplateShowBinding((NestedScrollView) view, resultImage, actionView, recyclerView);
                }
            }
        }
        // Example: the image and tv_save are found but recycler_view is not. missingId is
        // recycler_view, so the message names it.
        throw new NullPointerException(
                "Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }

    @Override
    public final View getRoot() {
        return rootView;
    }
}
