/*
 * Holds the three required children of a ConstraintLayout item (a BorderMaskView, an image and a
 * title) along with a fixed variant number. bind looks all three up by id and builds the binding
 * with type 1 only when every one is present; otherwise it throws a NullPointerException.
 */
package app.subscribe.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.torvitec.video.module.gif.BorderMaskView;

import androidx.viewbinding.ViewBinding;

public final class GifItemBinding implements ViewBinding {
    // layout variant this binding was created for
    public final int type;
    public final ConstraintLayout rootView;
    public final BorderMaskView gifMask;
    public final AppCompatImageView image;
    public final AppCompatTextView title;

    public GifItemBinding(ConstraintLayout root, BorderMaskView mask, AppCompatImageView image,
                          AppCompatTextView title, int type) {
        this.type = type;
        this.rootView = root;
        this.gifMask = mask;
        this.image = image;
        this.title = title;
    }

    /** Binds an inflated R.layout.gif_item (variant 1, as AnimalFaceAdapter builds it). */
    public static GifItemBinding bind(View root) {
        int id = com.torvitec.video.R.id.gif_mask;
        BorderMaskView mask = androidx.viewbinding.ViewBindings.findChildViewById(root, id);
        AppCompatImageView image = androidx.viewbinding.ViewBindings.findChildViewById(root, com.torvitec.video.R.id.image);
        AppCompatTextView title = androidx.viewbinding.ViewBindings.findChildViewById(root, com.torvitec.video.R.id.title);
        // All three lookups run before any check, so the error reports the first missing view in
        // mask, image, title order; with the mask present and the image absent, id becomes
        // R.id.image even if the title is missing too.
        if (mask == null || image == null || title == null) {
            id = mask == null ? id : image == null ? com.torvitec.video.R.id.image : com.torvitec.video.R.id.title;
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
        }
        return new GifItemBinding((ConstraintLayout) root, mask, image, title, 1);
    }

    @Override
    public final View getRoot() {
        return rootView;
    }

}
