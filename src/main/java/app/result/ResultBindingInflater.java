/*
 * Function reference that inflates the result page's layout and binds it into
 * ActivityBaseResultBinding. It fails fast with NullPointerException when a required child is
 * absent.
 */
package app.result;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import databinding.ActivityBaseResultBinding;
import databinding.IncludedLayoutBinding;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;

public final class ResultBindingInflater extends FunctionReferenceImpl implements Function1
{
    public static final ResultBindingInflater INSTANCE;

    static {
        // Arity 1, owner class, name and signature describe the referenced function for Kotlin
        // reflection; invoke does the actual work.
        INSTANCE = new ResultBindingInflater(1, ActivityBaseResultBinding.class, "inflate",
                "inflate(Landroid/view/LayoutInflater;)Lcom/torvitec/video/databinding/ActivityBaseResultBinding;", 0);
    }

    public ResultBindingInflater(int arity, Class owner, String name, String signature, int flags) {
        super(arity, owner, name, signature, flags);
    }

    @Override
    public final Object invoke(final Object o) {
        // Inflated with no parent and attachToRoot false, so the root gets no layout params from a
        // container and the caller must attach it.
        final View inflate = ((LayoutInflater) o).inflate(2131492902, null, false);
        // missingId moves ahead before each lookup, so when a lookup returns null the message
        // names that view. For example, a missing ViewStub reports the second id.
        int missingId = 2131296337;
        final FrameLayout frameLayout = (FrameLayout) androidx.viewbinding.ViewBindings.findChildViewById(inflate, 2131296337);
        if (frameLayout != null) {
            // The root itself is passed in both the first and third constructor positions.
            final ConstraintLayout constraintLayout = (ConstraintLayout) inflate;
            missingId = 2131297040;
            final ViewStub viewStub = (ViewStub) androidx.viewbinding.ViewBindings.findChildViewById(inflate, 2131297040);
            if (viewStub != null) {
                missingId = 2131297095;
                final View includedView = androidx.viewbinding.ViewBindings.findChildViewById(inflate, 2131297095);
                if (includedView != null) {
                    final IncludedLayoutBinding includedBinding = IncludedLayoutBinding.bind(includedView);
                    return new ActivityBaseResultBinding(constraintLayout, frameLayout, constraintLayout, viewStub, includedBinding);
                }
            }
        }
        final String resourceName = inflate.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
