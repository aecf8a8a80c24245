/*
 * Binds the title bar layout: it looks up the title text, action text and back icon under an
 * existing root and wraps them with that root. Views come only from bind, which checks the
 * children in a fixed order and rejects a layout that lacks any of them.
 */
package app.subscribe.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torvitec.video.R;

/**
 * Binding of layout bind_title: a title, an action button and a back button.
 */
public final class TitleBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final AppCompatTextView tvTitle;
    public final AppCompatTextView tvAction;
    public final AppCompatImageView ivBack;

    public TitleBinding(ConstraintLayout root, AppCompatTextView tvTitle, AppCompatTextView tvAction,
            AppCompatImageView ivBack) {
        this.rootView = root;
        this.tvTitle = tvTitle;
        this.tvAction = tvAction;
        this.ivBack = ivBack;
    }

    /**
     * Throws a NullPointerException naming the first required view that is missing.
     */
    public static TitleBinding bind(View view) {
        // Order of checks: tv_title, then tv_action, then iv_back. missingId always holds the id
        // of the view being looked up, so the exception names the first absent one.
        int missingId = R.id.tv_title;
        AppCompatTextView tvTitle = ViewBindings.findChildViewById(view, missingId);
        if (tvTitle != null) {
            missingId = R.id.tv_action;
            AppCompatTextView tvAction = ViewBindings.findChildViewById(view, missingId);
            if (tvAction != null) {
                missingId = R.id.iv_back;
                AppCompatImageView ivBack = ViewBindings.findChildViewById(view, missingId);
                if (ivBack != null) {
                    // The view given to bind must be the ConstraintLayout root of the layout, not
                    // a parent or child, or this cast fails.
                    return new TitleBinding((ConstraintLayout) view, tvTitle, tvAction, ivBack);
                }
            }
        }
        // Falls through here only when a lookup returned null.
        throw new NullPointerException(
                "Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }

    @Override
    public final View getRoot() {
        return rootView;
    }

}
