/*
 * Binds an already inflated result-screen root view into an ActivityResultBabyBinding, exposed as
 * a Kotlin function object through INSTANCE. invoke walks the required children by numeric ID,
 * storing each ID in i before its lookup, so a missing view is reported by resource name in a
 * NullPointerException. Some children are only checked for existence: the first ConstraintLayout,
 * the path-effect view and the title bar. The three image views and the scroll view become the
 * binding's fields.
 */
package app.baby.predict;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

import com.torvitec.video.utils.AppCompatRtlImageView;
import com.torvitec.video.utils.BabyResultPathEffectView;

import androidx.viewbinding.ViewBindings;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.FunctionReferenceImpl;

import databinding.ActivityResultBabyBinding;
import app.subscribe.binding.IncludeTitleBarBinding;

public final class ActivityResultBabyBindingInflater extends FunctionReferenceImpl implements Function1 {

    /**
     * This reference targets bind(View) rather than inflate, so the caller supplies the view and
     * nothing is inflated here.
     */
    public static final ActivityResultBabyBindingInflater INSTANCE = new ActivityResultBabyBindingInflater(1, ActivityResultBabyBinding.class, "bind", "bind(Landroid/view/View;)Lcom/torvitec/video/databinding/ActivityResultBabyBinding;", 0);

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        View view = (View) obj;
        int i = 2131296445;
        if (((ConstraintLayout) ViewBindings.findChildViewById(view, 2131296445)) != null) {
            i = 2131296659;
            AppCompatRtlImageView appCompatRtlImageView = (AppCompatRtlImageView) ViewBindings.findChildViewById(view, 2131296659);
            if (appCompatRtlImageView != null) {
                i = 2131296681;
                AppCompatRtlImageView appCompatRtlImageView2 = (AppCompatRtlImageView) ViewBindings.findChildViewById(view, 2131296681);
                if (appCompatRtlImageView2 != null) {
                    i = 2131296710;
                    AppCompatRtlImageView appCompatRtlImageView3 = (AppCompatRtlImageView) ViewBindings.findChildViewById(view, 2131296710);
                    if (appCompatRtlImageView3 != null) {
                        i = 2131296771;
                        View findChildView = ViewBindings.findChildViewById(view, 2131296771);
                        if (findChildView != null) {
                            // Only checks the included title bar; nothing from it is stored in the
                            // binding.
                            IncludeTitleBarBinding.validate(findChildView);
                            i = 2131296908;
                            if (((BabyResultPathEffectView) ViewBindings.findChildViewById(view, 2131296908)) != null) {
                                i = 2131296978;
                                NestedScrollView nestedScrollView = (NestedScrollView) ViewBindings.findChildViewById(view, 2131296978);
                                if (nestedScrollView != null) {
                                    // The root passed in is cast to ConstraintLayout, so invoke
                                    // throws ClassCastException if it is given any other view
                                    // type.
                                    return new ActivityResultBabyBinding((ConstraintLayout) view, appCompatRtlImageView, appCompatRtlImageView2, appCompatRtlImageView3, nestedScrollView);
                                }
                            }
                        }
                    }
                }
            }
        }
        // i holds the ID of the first lookup that came back null.
        String resourceName = view.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    public ActivityResultBabyBindingInflater(int i, Class cls, String str, String str2, int i2) {
        super(i, cls, str, str2, i2);
    }
}
