/*
 * Inflates the activity_feedback layout with no parent and returns an ActivityFeedbackBinding,
 * acting as a Kotlin function reference to that binding's inflate method. invoke looks up each
 * required child in turn and keeps the ID under check in i, so the exception names the first view
 * that is missing. The root, submit button, feedback text field and back icon are handed to the
 * binding, while the root container and title are only checked for presence.
 */
package app.history;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.torvitec.video.R;
import com.torvitec.video.utils.AppCompatRtlImageView;

import kotlin.jvm.internal.FunctionReferenceImpl;
import app.subscribe.binding.ActivityFeedbackBinding;

import kotlin.jvm.functions.Function1;

public final class FeedbackBindingFactory extends FunctionReferenceImpl implements Function1 {

    /**
     * Single shared instance. The arity 1 and the signature string describe the one-argument
     * inflate method to the Kotlin function-reference base class.
     */
    public static final FeedbackBindingFactory INSTANCE = new FeedbackBindingFactory(1, ActivityFeedbackBinding.class, "inflate", "inflate(Landroid/view/LayoutInflater;)Lcom/torvitec/video/databinding/ActivityFeedbackBinding;", 0);

    @Override
    public final Object invoke(Object obj) {
        LayoutInflater layoutInflater = (LayoutInflater) obj;
        View inflate = layoutInflater.inflate(R.layout.activity_feedback, null, false);
        // i is reassigned before each lookup, so on failure it still holds the ID of the view that
        // was not found.
        int i = R.id.btn_submit;
        Button button = (Button) androidx.viewbinding.ViewBindings.findChildViewById(inflate, R.id.btn_submit);
        if (button != null) {
            i = R.id.clRoot;
            if (((ConstraintLayout) androidx.viewbinding.ViewBindings.findChildViewById(inflate, R.id.clRoot)) != null) {
                i = R.id.et_feedback;
                EditText editText = (EditText) androidx.viewbinding.ViewBindings.findChildViewById(inflate, R.id.et_feedback);
                if (editText != null) {
                    i = R.id.iv_back;
                    AppCompatRtlImageView appCompatRtlImageView = (AppCompatRtlImageView) androidx.viewbinding.ViewBindings.findChildViewById(inflate, R.id.iv_back);
                    if (appCompatRtlImageView != null) {
                        i = R.id.tv_title;
                        if (((TextView) androidx.viewbinding.ViewBindings.findChildViewById(inflate, R.id.tv_title)) != null) {
                            return new ActivityFeedbackBinding((ConstraintLayout) inflate, button, editText, appCompatRtlImageView);
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null. getResourceName turns the failing ID into its
        // resource name, so a missing text field yields a message ending in id/et_feedback.
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(i)));
    }

    public FeedbackBindingFactory(int arity, Class owner, String name, String signature, int flags) {
        super(arity, owner, name, signature, flags);
    }
}
