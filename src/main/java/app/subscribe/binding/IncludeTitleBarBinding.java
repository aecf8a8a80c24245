package app.subscribe.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.torvitec.video.R;
import com.torvitec.video.utils.AppCompatRobotoMediumTextView;
import com.torvitec.video.utils.AppCompatRtlImageView;

/**
 * Binding of layout include_title_bar, the title bar screens include: back icon, title and the
 * text action on the right.
 */
public final class IncludeTitleBarBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final AppCompatRtlImageView ivBack;
    public final AppCompatRobotoMediumTextView tvTitle;
    public final AppCompatRobotoMediumTextView tvRight;
    /** The same view as ivBack, under the name other callers read. */
    public final AppCompatRtlImageView backIcon;

    public IncludeTitleBarBinding(ConstraintLayout root, AppCompatRtlImageView ivBack, AppCompatRobotoMediumTextView tvTitle, AppCompatRobotoMediumTextView tvRight) {
        this.rootView = root;
        this.ivBack = ivBack;
        this.tvTitle = tvTitle;
        this.tvRight = tvRight;
        this.backIcon = ivBack;
    }

    public static IncludeTitleBarBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static IncludeTitleBarBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.include_title_bar, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Throws a NullPointerException naming the first required view that is missing. */
    public static IncludeTitleBarBinding bind(View view) {
        int[] ids = {R.id.iv_back, R.id.tv_title, R.id.tv_right};
        View[] views = new View[ids.length];
        for (int i = 0; i < ids.length; i++) {
            views[i] = ViewBindings.findChildViewById(view, ids[i]);
            if (views[i] == null) {
                throw new NullPointerException(
                        "Missing required view with ID: ".concat(view.getResources().getResourceName(ids[i])));
            }
        }
        return new IncludeTitleBarBinding((ConstraintLayout) view, (AppCompatRtlImageView) views[0],
                (AppCompatRobotoMediumTextView) views[1], (AppCompatRobotoMediumTextView) views[2]);
    }

    /** bind, for callers that keep the result. */
    public static IncludeTitleBarBinding bindView(View view) {
        return bind(view);
    }

    /** Checks that view holds the title bar's views; throws like bind. */
    public static void validate(View view) {
        bind(view);
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
