/*
 * Finds the four text options of the gender dialog under a LinearLayout root. inflate creates the
 * layout and calls bind. bind either returns a binding with all four views or throws, so a
 * returned binding never holds a null view.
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
 * Binding of layout dialog_body_gender: the two gender options, the confirm and the cancel
 * button of the body editor's gender dialog.
 */
public final class GenderBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final TextView defaultOption;
    public final TextView confirmOption;
    public final TextView maleOption;
    public final TextView femaleOption;

    public GenderBinding(LinearLayout root, TextView defaultOption, TextView confirmOption, TextView maleOption,
            TextView femaleOption) {
        this.rootView = root;
        this.defaultOption = defaultOption;
        this.confirmOption = confirmOption;
        this.maleOption = maleOption;
        this.femaleOption = femaleOption;
    }

    /**
     * Inflates against parent without attaching, so the root takes the parent's layout params;
     * addView then runs only on request and needs a non-null parent.
     */
    public static GenderBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.dialog_body_gender, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Throws a NullPointerException naming the first required view that is missing.
     */
    public static GenderBinding bind(View view) {
        // missingId is set to each id just before its lookup. When a lookup returns null, control
        // falls out of the nested ifs and the throw below names that id. Example: default_option
        // and confirm_option are found but male_option is missing, so missingId holds male_option
        // and female_option is never searched.
        int missingId = R.id.default_option;
        TextView defaultOption = ViewBindings.findChildViewById(view, missingId);
        if (defaultOption != null) {
            missingId = R.id.confirm_option;
            TextView confirmOption = ViewBindings.findChildViewById(view, missingId);
            if (confirmOption != null) {
                missingId = R.id.male_option;
                TextView maleOption = ViewBindings.findChildViewById(view, missingId);
                if (maleOption != null) {
                    missingId = R.id.female_option;
                    TextView femaleOption = ViewBindings.findChildViewById(view, missingId);
                    if (femaleOption != null) {
                        return new GenderBinding((LinearLayout) view, defaultOption, confirmOption, maleOption,
                                femaleOption);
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
