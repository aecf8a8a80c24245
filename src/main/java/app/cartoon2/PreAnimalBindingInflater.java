/*
 * Inflates the animal-test layout into a PreAnimalTestBinding and checks each required child view
 * before building it. The static instance serves as a three-argument inflate function taking a
 * LayoutInflater, a parent ViewGroup and a Boolean attach flag. The view is inflated unattached
 * and is added to the parent only when the flag is true. Child lookups run in a fixed order, and
 * the first missing view is reported by resource name in a NullPointerException.
 */
package app.cartoon2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import com.torvitec.exoplayer.player.ExoVideoView;

import app.subscribe.binding.ContainerBinding;
import app.subscribe.binding.IncludeTitleBarBinding;
import app.subscribe.binding.PreAnimalTestBinding;

import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.functions.Function3;

public final class PreAnimalBindingInflater extends FunctionReferenceImpl implements Function3 {
    /**
     * Shared instance. Arity 3 matches invoke's three arguments, and the remaining values describe
     * the inflate reference to Kotlin's function-reference support.
     */
    public static final PreAnimalBindingInflater inflater = new PreAnimalBindingInflater(3, PreAnimalTestBinding.class, "inflate",
            "inflate(Landroid/view/LayoutInflater;Landroid/view/ViewGroup;Z)Lcom/torvitec/video/databinding/FragmentPreAnimalTestBinding;",
            0);

  /**
   * Passes the reference metadata straight to FunctionReferenceImpl.
   */
  public PreAnimalBindingInflater(int arity, Class owner, String name, String signature, int flags) {
    super(arity, owner, name, signature, flags);
  }

    /**
     * Casts throw ClassCastException on wrong argument types. A null attach flag throws
     * NullPointerException on unboxing.
     */
    @Override
    public final Object invoke(Object inflaterArg, Object parentArg, Object attachArg) {
        LayoutInflater layoutInflater = (LayoutInflater) inflaterArg;
        ViewGroup viewGroup = (ViewGroup) parentArg;
        boolean attachToParent = (Boolean) attachArg;
        // Inflating with attach false keeps the parent's layout params. A null parent combined
        // with a true flag fails at addView.
        View inflated = layoutInflater.inflate(2131492972, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflated);
        }
        // Each required child is looked up in turn; the id of the first missing one is reported.
        int missingId = 2131296541;
        ExoVideoView videoView = (ExoVideoView) androidx.viewbinding.ViewBindings.findChildViewById(inflated, 2131296541);
        if (videoView != null) {
            missingId = 2131296609;
            // The guideline must exist but is not passed to this binding, unlike the age layout's
            // binding.
            if ((Guideline) androidx.viewbinding.ViewBindings.findChildViewById(inflated, 2131296609) != null) {
                missingId = 2131296701;
                AppCompatImageView imageView1 = (AppCompatImageView) androidx.viewbinding.ViewBindings.findChildViewById(inflated, 2131296701);
                if (imageView1 != null) {
                    missingId = 2131296702;
                    AppCompatImageView imageView2 = (AppCompatImageView) androidx.viewbinding.ViewBindings.findChildViewById(inflated, 2131296702);
                    if (imageView2 != null) {
                        missingId = 2131296708;
                        AppCompatImageView imageView3 = (AppCompatImageView) androidx.viewbinding.ViewBindings.findChildViewById(inflated, 2131296708);
                        if (imageView3 != null) {
                            missingId = 2131296752;
                            AppCompatImageView imageView4 = (AppCompatImageView) androidx.viewbinding.ViewBindings.findChildViewById(inflated, 2131296752);
                            if (imageView4 != null) {
                                missingId = 2131296764;
                                View titleBarView = androidx.viewbinding.ViewBindings.findChildViewById(inflated, 2131296764);
                                if (titleBarView != null) {
                                    // Bound immediately on lookup. It is discarded if any later
                                    // child turns out to be missing.
                                    IncludeTitleBarBinding titleBar = IncludeTitleBarBinding.bind(titleBarView);
                                    missingId = 2131296765;
                                    View containerView = androidx.viewbinding.ViewBindings.findChildViewById(inflated, 2131296765);
                                    if (containerView != null) {
                                        // A ClassCastException occurs if the container view is not
                                        // a ConstraintLayout. The 3 is forwarded to
                                        // ContainerBinding as is.
                                        ContainerBinding container = new ContainerBinding((ConstraintLayout) containerView, 3);
                                        missingId = 2131297015;
                                        // The Space and the text view are presence checks only and
                                        // do not appear in the binding.
                                        if ((Space) androidx.viewbinding.ViewBindings.findChildViewById(inflated, 2131297015) != null) {
                                            missingId = 2131297215;
                                            if ((AppCompatTextView) androidx.viewbinding.ViewBindings.findChildViewById(inflated, 2131297215) != null) {
                                                // Needs a ConstraintLayout root. The four image
                                                // views are passed in the order they were looked up.
                                                return new PreAnimalTestBinding((ConstraintLayout) inflated, videoView,
                                                        imageView1, imageView2, imageView3, imageView4, titleBar, container);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null. If all four image views exist but the title
        // bar does not, missingId holds the title bar id. An attached view stays in the parent
        // despite the exception.
        String resourceName = inflated.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
