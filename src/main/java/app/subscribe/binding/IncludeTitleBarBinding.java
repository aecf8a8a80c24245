package app.subscribe.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torvitec.video.R;
import com.torvitec.video.utils.AppCompatRobotoMediumTextView;
import com.torvitec.video.utils.AppCompatRtlImageView;

/**
 * Binding of layout include_title_bar: back icon, title and a right-hand text.
 */
public final class IncludeTitleBarBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final AppCompatRtlImageView ivBack;
    public final AppCompatRobotoMediumTextView tvTitle;
    public final AppCompatRobotoMediumTextView tvRight;

    public IncludeTitleBarBinding(ConstraintLayout root, AppCompatRtlImageView ivBack,
            AppCompatRobotoMediumTextView tvTitle, AppCompatRobotoMediumTextView tvRight) {
        this.rootView = root;
        this.ivBack = ivBack;
        this.tvTitle = tvTitle;
        this.tvRight = tvRight;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Throws a NullPointerException naming the first required view that is missing.
     */
    public static IncludeTitleBarBinding bind(View view) {
        int missingId = R.id.iv_back;
        AppCompatRtlImageView ivBack = ViewBindings.findChildViewById(view, missingId);
        if (ivBack != null) {
            missingId = R.id.tv_title;
            AppCompatRobotoMediumTextView tvTitle = ViewBindings.findChildViewById(view, missingId);
            if (tvTitle != null) {
                missingId = R.id.tv_right;
                AppCompatRobotoMediumTextView tvRight = ViewBindings.findChildViewById(view, missingId);
                if (tvRight != null) {
                    return new IncludeTitleBarBinding((ConstraintLayout) view, ivBack, tvTitle, tvRight);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(missingId));
    }

    public static IncludeTitleBarBinding bindView(View view) {
        return bind(view);
    }
}
