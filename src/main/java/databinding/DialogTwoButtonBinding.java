/*
 * Wraps the two-button dialog layout, giving typed fields for the title and both buttons. inflate
 * creates the layout and hands it to bind. bind looks up the title, then the positive button, then
 * the negative one, and either builds the binding or throws naming the first of them that is
 * absent.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torvitec.video.R;

/**
 * Binding of dialog_two_button, the tips dialog: a title and a positive and a negative button.
 */
public final class DialogTwoButtonBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final TextView title;
    public final TextView positiveButton;
    public final TextView negativeButton;

    public DialogTwoButtonBinding(ConstraintLayout root, TextView title, TextView positiveButton, TextView negativeButton) {
        this.rootView = root;
        this.title = title;
        this.positiveButton = positiveButton;
        this.negativeButton = negativeButton;
    }

    public static DialogTwoButtonBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The parent is given only for LayoutParams. attachToRoot stays false and the add is done
        // by hand below, so parent must be non-null whenever attachToParent is true.
        View root = inflater.inflate(R.layout.dialog_two_button, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Throws a NullPointerException naming the first required view that is missing.
     */
    public static DialogTwoButtonBinding bind(View view) {
        // missingId tracks the lookup in progress. If the title is found but the positive button
        // is not, the exception names positive_button and the negative button is never searched.
        int missingId = R.id.title;
        TextView title = ViewBindings.findChildViewById(view, missingId);
        if (title != null) {
            missingId = R.id.positive_button;
            TextView positiveButton = ViewBindings.findChildViewById(view, missingId);
            if (positiveButton != null) {
                missingId = R.id.negative_button;
                TextView negativeButton = ViewBindings.findChildViewById(view, missingId);
                if (negativeButton != null) {
                    return new DialogTwoButtonBinding((ConstraintLayout) view, title, positiveButton, negativeButton);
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
