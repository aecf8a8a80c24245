/*
 * Inflates and binds the tip dialog layout, exposing its LinearLayout root, the text view and the
 * confirm button. Both inflate overloads end in bind, which walks a small id array and throws on
 * the first child it cannot find.
 */
package app.subscribe.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.torvitec.video.R;

/**
 * Binding of layout dialog_title_tips: the AI draw help dialog, its text and the confirm button.
 */
public final class TitleDialogBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final TextView title;
    public final TextView confirm;

    public TitleDialogBinding(LinearLayout root, TextView title, TextView confirm) {
        this.rootView = root;
        this.title = title;
        this.confirm = confirm;
    }

    public static TitleDialogBinding inflate(LayoutInflater inflater) {
        // With a null parent, the root gets no layout params generated from a parent.
        // attachToParent false keeps the two-argument path from touching parent.
        return inflate(inflater, null, false);
    }

    public static TitleDialogBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.dialog_title_tips, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Throws a NullPointerException naming the first required view that is missing. */
    public static TitleDialogBinding bind(View view) {
        // The order in ids fixes the order in views: index 0 must be the title and index 1 the
        // confirm button, because the constructor call below casts by position.
        int[] ids = {R.id.tv_title, R.id.btn_confirm};
        View[] views = new View[ids.length];
        for (int i = 0; i < ids.length; i++) {
            views[i] = ViewBindings.findChildViewById(view, ids[i]);
            if (views[i] == null) {
                // For example, if tv_title exists but btn_confirm does not, the loop throws at i =
                // 1 naming btn_confirm.
                throw new NullPointerException(
                        "Missing required view with ID: ".concat(view.getResources().getResourceName(ids[i])));
            }
        }
        // The root must be a LinearLayout, or this cast throws ClassCastException.
        return new TitleDialogBinding((LinearLayout) view, (TextView) views[0], (TextView) views[1]);
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }
}
