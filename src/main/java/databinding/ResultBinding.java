/*
 * Collects the title bar's four child views under one ConstraintLayout root. bind looks them up in
 * a fixed order (title, subtitle, tv_right, back), each lookup nested inside the previous success,
 * so a binding exists only when all four are found. The field tvSave is filled from the view with
 * id tv_right.
 */
package databinding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torvitec.video.R;

/**
 * Binding of the result page's title bar (include_title_bar): title, subtitle, save button (tv_right)
 * and back button.
 */
public final class ResultBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final AppCompatTextView tvTitle;
    public final AppCompatTextView tvSubtitle;
    public final AppCompatTextView tvSave;
    public final AppCompatImageView ivBack;

    public ResultBinding(ConstraintLayout root, AppCompatTextView tvTitle, AppCompatTextView tvSubtitle,
            AppCompatTextView tvSave, AppCompatImageView ivBack) {
        this.rootView = root;
        this.tvTitle = tvTitle;
        this.tvSubtitle = tvSubtitle;
        this.tvSave = tvSave;
        this.ivBack = ivBack;
    }

    /**
     * Throws a NullPointerException naming the first required view that is missing.
     */
    public static ResultBinding bind(View view) {
        // missingId tracks the id being searched, and the throw below reports it. For example, if
        // tv_subtitle is absent, the message names tv_subtitle, and tv_right and iv_back are never
        // looked up.
        int missingId = R.id.tv_title;
        AppCompatTextView tvTitle = ViewBindings.findChildViewById(view, missingId);
        if (tvTitle != null) {
            missingId = R.id.tv_subtitle;
            AppCompatTextView tvSubtitle = ViewBindings.findChildViewById(view, missingId);
            if (tvSubtitle != null) {
                missingId = R.id.tv_right;
                AppCompatTextView tvSave = ViewBindings.findChildViewById(view, missingId);
                if (tvSave != null) {
                    missingId = R.id.iv_back;
                    AppCompatImageView ivBack = ViewBindings.findChildViewById(view, missingId);
                    if (ivBack != null) {
                        // The root view itself must be a ConstraintLayout, or this cast throws.
                        return new ResultBinding((ConstraintLayout) view, tvTitle, tvSubtitle, tvSave, ivBack);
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
