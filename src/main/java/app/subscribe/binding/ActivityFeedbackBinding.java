/*
 * Holds the feedback screen's root, submit button, input field and back icon. The constructor
 * stores each argument unchecked, so a null passed in stays null in its field.
 */
package app.subscribe.binding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.torvitec.video.utils.AppCompatRtlImageView;

/** Binding of activity_feedback (FeedbackBindingFactory): submit button, feedback field, back icon. */
public final class ActivityFeedbackBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final Button btnSubmit;
    public final EditText etFeedback;
    public final AppCompatRtlImageView ivBack;

    public ActivityFeedbackBinding(ConstraintLayout rootView, Button btnSubmit, EditText etFeedback,
            AppCompatRtlImageView ivBack) {
        this.rootView = rootView;
        this.btnSubmit = btnSubmit;
        this.etFeedback = etFeedback;
        this.ivBack = ivBack;
    }

    /**
     * Returns the same ConstraintLayout the constructor received, typed as View.
     */
    @Override
    public View getRoot() {
        return rootView;
    }
}
