/*
 * Builds an ActivityResultCslBinding from an already inflated view and does not inflate anything
 * itself. It is a one-argument function reference exposed through BINDING_FACTORY. A missing
 * required child throws a NullPointerException naming its resource.
 */
package app.constellation;

import android.view.View;
import android.view.ViewStub;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

import androidx.viewbinding.ViewBindings;

import databinding.ActivityResultCslBinding;
import databinding.ResultContentBinding;
import kotlin.jvm.internal.FunctionReferenceImpl;

import kotlin.jvm.functions.Function1;

public final class ResultBindingFactory extends FunctionReferenceImpl implements Function1 {
    public static final ResultBindingFactory BINDING_FACTORY = new ResultBindingFactory(1, ActivityResultCslBinding.class, "bind", "bind(Landroid/view/View;)Lcom/torvitec/video/databinding/ActivityResultCslBinding;", 0);
    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        int i10;
        View view = (View) obj;
        View viewK = ViewBindings.findChildViewById(view, 2131296763);
        if (viewK != null) {
            // The included content layout is found first and bound through
            // ResultContentBinding.bind before the other lookups.
            ResultContentBinding resultContentBinding = ResultContentBinding.bind(viewK);
            i10 = 2131296978;
            NestedScrollView nestedScrollView = (NestedScrollView) ViewBindings.findChildViewById(view, 2131296978);
            if (nestedScrollView != null) {
                i10 = 2131297014;
                // The ConstraintLayout and the ViewStub only need to exist. The binding keeps just
                // the content binding and the scroll view.
                if (((ConstraintLayout) ViewBindings.findChildViewById(view, 2131297014)) != null) {
                    i10 = 2131297247;
                    if (((ViewStub) ViewBindings.findChildViewById(view, 2131297247)) != null) {
                        // The passed view itself becomes the root and must be a ConstraintLayout.
                        return new ActivityResultCslBinding((ConstraintLayout) view, resultContentBinding, nestedScrollView);
                    }
                }
            }
        } else {
            // The first lookup comes before any assignment to i10, so its ID is set here for the
            // error message.
            i10 = 2131296763;
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i10)));
    }

    public ResultBindingFactory(int i10, Class cls, String str, String str2, int i11) {
        super(i10, cls, str, str2, i11);
    }
}
