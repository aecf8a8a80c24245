/*
 * Finds the rate dialog's nine child views under a ConstraintLayout root. bind looks them up in a
 * fixed id order, stops at the first one absent, and casts each found view by its index into the
 * constructor's parameters. A returned binding therefore has no null fields.
 */
package app.subscribe.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torvitec.video.R;
import com.torvitec.video.utils.AppCompatRobotoMediumTextView;
import com.torvitec.video.utils.AppCompatRobotoTextView;

/**
 * Binding of layout juvksj_fnjcbp (the rate dialog): close button, title, content, five stars and
 * the rate button.
 */
public final class RateDialogBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final AppCompatImageView ivClose;
    public final AppCompatRobotoMediumTextView tvTitle;
    public final AppCompatRobotoTextView tvContent;
    public final AppCompatImageView ivStar1;
    public final AppCompatImageView ivStar2;
    public final AppCompatImageView ivStar3;
    public final AppCompatImageView ivStar4;
    public final AppCompatImageView ivStar5;
    public final AppCompatRobotoMediumTextView tvRate;

    public RateDialogBinding(ConstraintLayout root, AppCompatImageView ivClose, AppCompatRobotoMediumTextView tvTitle,
            AppCompatRobotoTextView tvContent, AppCompatImageView ivStar1, AppCompatImageView ivStar2,
            AppCompatImageView ivStar3, AppCompatImageView ivStar4, AppCompatImageView ivStar5,
            AppCompatRobotoMediumTextView tvRate) {
        this.rootView = root;
        this.ivClose = ivClose;
        this.tvTitle = tvTitle;
        this.tvContent = tvContent;
        this.ivStar1 = ivStar1;
        this.ivStar2 = ivStar2;
        this.ivStar3 = ivStar3;
        this.ivStar4 = ivStar4;
        this.ivStar5 = ivStar5;
        this.tvRate = tvRate;
    }

    /**
     * Throws a NullPointerException naming the first required view that is missing.
     */
    public static RateDialogBinding bind(View view) {
        // Array order and cast order below must agree: 0 is close, 1 title, 2 content, 3 to 7 the
        // five stars and 8 the rate button. Example: if iv_star2 is absent, the loop throws at i =
        // 4 naming iv_star2, and stars 3 to 5 and tv_rate are never searched.
        int[] ids = {R.id.iv_close, R.id.tv_title, R.id.tv_content, R.id.iv_star1, R.id.iv_star2, R.id.iv_star3,
                R.id.iv_star4, R.id.iv_star5, R.id.tv_rate};
        View[] views = new View[ids.length];
        for (int i = 0; i < ids.length; i++) {
            views[i] = ViewBindings.findChildViewById(view, ids[i]);
            if (views[i] == null) {
                throw new NullPointerException(
                        "Missing required view with ID: ".concat(view.getResources().getResourceName(ids[i])));
            }
        }
        // Because views are cast by index, a reordered id array gives a ClassCastException, or
        // binds stars to the wrong fields when two same-typed entries swap.
        return new RateDialogBinding((ConstraintLayout) view, (AppCompatImageView) views[0],
                (AppCompatRobotoMediumTextView) views[1], (AppCompatRobotoTextView) views[2],
                (AppCompatImageView) views[3], (AppCompatImageView) views[4], (AppCompatImageView) views[5],
                (AppCompatImageView) views[6], (AppCompatImageView) views[7], (AppCompatRobotoMediumTextView) views[8]);
    }

    /**
     * Typed as View for the ViewBinding interface; callers that need the ConstraintLayout read
     * rootView.
     */
    @Override
    public final View getRoot() {
        return rootView;
    }
}
