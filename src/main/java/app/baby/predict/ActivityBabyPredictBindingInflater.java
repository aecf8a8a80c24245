/*
 * Inflates the baby-prediction screen layout from a LayoutInflater and wraps it in an
 * ActivityBabyPredictBinding, exposed as a Kotlin function object through the shared INSTANCE.
 * invoke inflates the layout without a parent, then looks up each required child in turn. Before
 * each check it stores that view's ID in i2, so whichever view is absent is the one named in the
 * thrown NullPointerException. The two plain image views are only checked for presence and are not
 * passed into the binding.
 */
package app.baby.predict;

import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.torvitec.video.R;
import com.torvitec.video.utils.AppCompatRobotoMediumTextView;
import com.torvitec.video.utils.AppCompatRtlImageView;

import androidx.viewbinding.ViewBindings;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.FunctionReferenceImpl;

import databinding.ActivityBabyPredictBinding;
import app.subscribe.binding.IncludeTitleBarBinding;

public final class ActivityBabyPredictBindingInflater extends FunctionReferenceImpl implements Function1 {

    /**
     * Singleton function reference: arity 1 plus the inflate name and signature describe the
     * target to FunctionReferenceImpl, and the trailing 0 is passed straight through.
     */
    public static final ActivityBabyPredictBindingInflater INSTANCE = new ActivityBabyPredictBindingInflater(1, ActivityBabyPredictBinding.class, "inflate", "inflate(Landroid/view/LayoutInflater;)Lcom/torvitec/video/databinding/ActivityBabyPredictBinding;", 0);

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        LayoutInflater layoutInflater = (LayoutInflater) obj;
        // Inflated with a null root and attachToRoot false, so nothing is attached here and the
        // caller decides where the view goes; the root is later cast to ConstraintLayout.
        View inflate = layoutInflater.inflate(2131492901, null, false);
        int i2 = R.id.female_id;
        AppCompatRobotoMediumTextView view = (AppCompatRobotoMediumTextView) ViewBindings.findChildViewById(inflate, R.id.female_id);
        if (view != null) {
            i2 = R.id.female_iv;
            if (((AppCompatImageView) ViewBindings.findChildViewById(inflate, R.id.female_iv)) != null) {
                i2 = R.id.male_iv;
                if (((AppCompatImageView) ViewBindings.findChildViewById(inflate, R.id.male_iv)) != null) {
                    i2 = R.id.result_female;
                    AppCompatRtlImageView appCompatRtlImageView = (AppCompatRtlImageView) ViewBindings.findChildViewById(inflate, R.id.result_female);
                    if (appCompatRtlImageView != null) {
                        i2 = R.id.result_male;
                        AppCompatRtlImageView appCompatRtlImageView2 = (AppCompatRtlImageView) ViewBindings.findChildViewById(inflate, R.id.result_male);
                        if (appCompatRtlImageView2 != null) {
                            i2 = R.id.title_bar;
                            View findChildView = ViewBindings.findChildViewById(inflate, R.id.title_bar);
                            if (findChildView != null) {
                                // The included title bar is bound as its own
                                // IncludeTitleBarBinding and handed to the outer binding as a
                                // single field.
                                IncludeTitleBarBinding bind = IncludeTitleBarBinding.bind(findChildView);
                                i2 = R.id.tv_guide;
                                AppCompatRobotoMediumTextView textView = (AppCompatRobotoMediumTextView) ViewBindings.findChildViewById(inflate, R.id.tv_guide);
                                if (textView != null) {
                                    return new ActivityBabyPredictBinding((ConstraintLayout) inflate, view, appCompatRtlImageView, appCompatRtlImageView2, bind, textView);
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when some lookup returned null, and i2 then holds that view's ID; for
        // example, if tv_guide is missing, the message ends with its resource name.
        String resourceName = inflate.getResources().getResourceName(i2);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Forwards the reflection metadata unchanged to FunctionReferenceImpl.
     */
    public ActivityBabyPredictBindingInflater(int i, Class cls, String str, String str2, int i2) {
        super(i, cls, str, str2, i2);
    }
}
