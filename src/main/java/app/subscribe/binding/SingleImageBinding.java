/*
 * Wraps a ConstraintLayout root and an image child, with a variant number in type set by whichever
 * constructor is used: 0 for the one-image constructor and 1 for the three-argument one. In both
 * variants ok refers to the same view as image. bind finds the single required image by id, throws
 * if it is absent, and builds variant 0.
 */
package app.subscribe.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

public final class SingleImageBinding implements ViewBinding {
    // layout variant this binding was created for
    public final int type;
    public final ConstraintLayout rootView;
    public final AppCompatImageView image;
    // the confirm button (iv_bottom_ok); in variant 0 the image itself
    public final AppCompatImageView ok;

    public SingleImageBinding(ConstraintLayout root, AppCompatImageView image) {
        this.type = 0;
        this.rootView = root;
        this.image = image;
        this.ok = image;
    }

    /**
     * The root is cast to ConstraintLayout only after the lookup succeeds, so a root of another
     * class throws ClassCastException here rather than a missing-view error.
     */
    public static SingleImageBinding bind(View root) {
        AppCompatImageView image = (AppCompatImageView) ViewBindings.findChildViewById(root, 2131296745);
        if (image == null) {
            throw new NullPointerException(
                    "Missing required view with ID: ".concat(root.getResources().getResourceName(2131296745)));
        }
        return new SingleImageBinding((ConstraintLayout) root, image);
    }

    @Override
    public final View getRoot() {
        return rootView;
    }

    public SingleImageBinding(ConstraintLayout root, AppCompatImageView otherImage, AppCompatImageView image) {
        this.type = 1;
        this.rootView = root;
        this.image = image;
        this.ok = image;
    }

}
