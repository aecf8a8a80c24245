/*
 * Function reference, exposed as the single BINDER instance, that builds an
 * ActivityAiNorbeVelBinding from an inflated root view. It looks up the required children one
 * after another and fails fast, naming the first ID that is absent.
 */
package app.norbevel;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.torvitec.video.R;

import app.subscribe.binding.ActivityAiNorbeVelBinding;
import app.subscribe.binding.IncludeTitleBarBinding;

import kotlin.jvm.internal.FunctionReferenceImpl;

import kotlin.jvm.functions.Function1;

public final class ActivityBindingFunction extends FunctionReferenceImpl implements Function1 {
    public static final ActivityBindingFunction BINDER = new ActivityBindingFunction(1, ActivityAiNorbeVelBinding.class, "bind", "bind(Landroid/view/View;)Lcom/torvitec/video/databinding/ActivityAiNorbeVelBinding;", 0);

    public ActivityBindingFunction(int arity, Class cls, String name, String signature, int flags) {
        super(arity, cls, name, signature, flags);
    }

    @Override
    public final Object invoke(Object obj) {
        View view = (View) obj;
        // missingId moves forward before each lookup, so when a check fails it still holds the ID
        // that was not found. For example, if image and img_compare exist but img_result does not,
        // the exception names img_result.
        int missingId = R.id.image;
        AppCompatImageView imageView = (AppCompatImageView) androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.image);
        if (imageView != null) {
            missingId = R.id.img_compare;
            AppCompatImageView compareView = (AppCompatImageView) androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.img_compare);
            if (compareView != null) {
                missingId = R.id.img_result;
                AppCompatImageView resultView = (AppCompatImageView) androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.img_result);
                if (resultView != null) {
                    missingId = R.id.layout_title;
                    View titleView = androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.layout_title);
                    if (titleView != null) {
                        // The included title bar is bound here, but its binding is not kept.
                        IncludeTitleBarBinding.bind(titleView);
                        // The root must be a ConstraintLayout, or the cast throws.
                        return new ActivityAiNorbeVelBinding((ConstraintLayout) view, imageView, compareView, resultView);
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }
}
