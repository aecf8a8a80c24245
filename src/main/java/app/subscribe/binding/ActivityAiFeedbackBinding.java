/*
 * Keeps the feedback layout's views in final fields, set once by the constructor. The views are
 * found in one of two ways: the one-argument inflate gives the inflater to
 * AiFeedbackInflateFunction, while bind gives it a root that the three-argument inflate has
 * already inflated. getRoot returns the stored root.
 */
package app.subscribe.binding;

import ai.draw.ui.AiFeedbackInflateFunction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import com.torvitec.video.R;
import com.torvitec.video.utils.AppCompatRobotoEditText;
import com.torvitec.video.utils.AppCompatRobotoMediumTextView;

/**
 * Binding of layout activity_ai_feedback: two inputs, three options, the title bar and the submit
 * and cancel texts.
 */
public final class ActivityAiFeedbackBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final AppCompatRobotoEditText firstInput;
    public final AppCompatRobotoEditText secondInput;
    public final CheckBox cbOption1;
    public final CheckBox cbOption2;
    public final CheckBox cbOption3;
    public final IncludeTitleBarBinding titleBar;
    public final AppCompatRobotoMediumTextView btnSubmit;
    public final AppCompatRobotoMediumTextView btnCancel;

    /**
     * Arguments map by position: firstTitle becomes btnSubmit and secondTitle btnCancel, and the
     * three option boxes become cbOption1 to cbOption3 in order, so swapping two arguments
     * silently swaps those views.
     */
    public ActivityAiFeedbackBinding(ConstraintLayout root, AppCompatRobotoEditText firstInput, AppCompatRobotoEditText secondInput, CheckBox firstOption, CheckBox secondOption, CheckBox thirdOption, IncludeTitleBarBinding titleBar, AppCompatRobotoMediumTextView firstTitle, AppCompatRobotoMediumTextView secondTitle) {
        this.rootView = root;
        this.firstInput = firstInput;
        this.secondInput = secondInput;
        this.cbOption1 = firstOption;
        this.cbOption2 = secondOption;
        this.cbOption3 = thirdOption;
        this.titleBar = titleBar;
        this.btnSubmit = firstTitle;
        this.btnCancel = secondTitle;
    }

    /** AiFeedbackInflateFunction is the function reference of this inflate: it inflates and checks the views. */
    public static ActivityAiFeedbackBinding inflate(LayoutInflater inflater) {
        return (ActivityAiFeedbackBinding) AiFeedbackInflateFunction.INSTANCE.invoke(inflater);
    }

    public static ActivityAiFeedbackBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The parent only shapes the layout params here; addView below does the attaching, so bind
        // always gets the new root, and attachToParent true with a null parent fails at addView.
        View root = inflater.inflate(R.layout.activity_ai_feedback, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Binds the views of view (the layout root) through AiFeedbackInflateFunction, which throws naming the first missing one. */
    public static ActivityAiFeedbackBinding bind(View view) {
        return (ActivityAiFeedbackBinding) AiFeedbackInflateFunction.INSTANCE.invoke(view);
    }

    /**
     * Returns the ConstraintLayout type rather than a plain View, so callers get it without a
     * cast.
     */
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
