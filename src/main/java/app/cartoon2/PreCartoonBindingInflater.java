/*
 * Inflates the cartoon layout into a PreCartoonBinding and checks each required child view before
 * building the binding. The static instance acts as a three-argument inflate function taking a
 * LayoutInflater, a parent ViewGroup and a Boolean attach flag. Inflation never attaches directly;
 * the view is added to the parent only when the flag is true. Lookups run in a fixed order, and
 * the first missing child ends the chain with a NullPointerException that names its resource.
 * Several looked-up views are presence checks only and are not kept in the binding.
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

import com.torvitec.video.module.funcPre.DynamicClipImageView;
import com.torvitec.video.module.funcPre.VerticalSeekBar;

import app.subscribe.binding.ContainerBinding;
import app.subscribe.binding.IncludeTitleBarBinding;
import app.subscribe.binding.PreCartoonBinding;

import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.functions.Function3;

public final class PreCartoonBindingInflater extends FunctionReferenceImpl implements Function3 {
    /**
     * Shared instance. Arity 3 matches invoke, and the owner, name and signature identify the
     * reference to Kotlin's function-reference support.
     */
    public static final PreCartoonBindingInflater inflater = new PreCartoonBindingInflater(3, PreCartoonBinding.class, "inflate",
            "inflate(Landroid/view/LayoutInflater;Landroid/view/ViewGroup;Z)Lcom/torvitec/video/databinding/FragmentPreCartoonBinding;",
            0);

  /**
   * Hands all metadata directly to FunctionReferenceImpl.
   */
  public PreCartoonBindingInflater(int arity, Class owner, String name, String signature, int flags) {
    super(arity, owner, name, signature, flags);
  }

    /**
     * Wrong argument types fail at the casts with ClassCastException. A null Boolean fails on
     * unboxing with NullPointerException.
     */
    @Override
    public final Object invoke(Object inflaterArg, Object parentArg, Object attachArg) {
        LayoutInflater layoutInflater = (LayoutInflater) inflaterArg;
        ViewGroup viewGroup = (ViewGroup) parentArg;
        boolean attachToParent = (Boolean) attachArg;
        // Attach false still applies the parent's layout params. With a null parent and a true
        // flag, addView throws.
        View inflated = layoutInflater.inflate(2131492973, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflated);
        }
        // Each required child is looked up in turn; the id of the first missing one is reported.
        int missingId = 2131296609;
        // Unlike the age and animal layouts, there is no video view here, so the chain starts at
        // the guideline. The guideline is only checked.
        if ((Guideline) androidx.viewbinding.ViewBindings.findChildViewById(inflated, 2131296609) != null) {
            missingId = 2131296699;
            // This first image view is required but not handed to the binding.
            if ((AppCompatImageView) androidx.viewbinding.ViewBindings.findChildViewById(inflated, 2131296699) != null) {
                missingId = 2131296700;
                // The clip image view goes into the binding right after the root.
                DynamicClipImageView clipImageView = (DynamicClipImageView) androidx.viewbinding.ViewBindings.findChildViewById(inflated, 2131296700);
                if (clipImageView != null) {
                    missingId = 2131296701;
                    AppCompatImageView imageView1 = (AppCompatImageView) androidx.viewbinding.ViewBindings.findChildViewById(inflated, 2131296701);
                    if (imageView1 != null) {
                        missingId = 2131296702;
                        AppCompatImageView imageView2 = (AppCompatImageView) androidx.viewbinding.ViewBindings.findChildViewById(inflated, 2131296702);
                        if (imageView2 != null) {
                            missingId = 2131296703;
                            AppCompatImageView imageView3 = (AppCompatImageView) androidx.viewbinding.ViewBindings.findChildViewById(inflated, 2131296703);
                            if (imageView3 != null) {
                                missingId = 2131296708;
                                // Another presence-only check. Its id is the same one the age
                                // layout also checks without keeping.
                                if ((AppCompatImageView) androidx.viewbinding.ViewBindings.findChildViewById(inflated, 2131296708) != null) {
                                    missingId = 2131296764;
                                    View titleBarView = androidx.viewbinding.ViewBindings.findChildViewById(inflated, 2131296764);
                                    if (titleBarView != null) {
                                        // Bound as soon as it is found. If a later child is
                                        // missing, the binding is thrown away.
                                        IncludeTitleBarBinding titleBar = IncludeTitleBarBinding.bind(titleBarView);
                                        missingId = 2131296765;
                                        View containerView = androidx.viewbinding.ViewBindings.findChildViewById(inflated, 2131296765);
                                        if (containerView != null) {
                                            // A ClassCastException occurs if the container is not
                                            // a ConstraintLayout. The 3 passes unchanged to
                                            // ContainerBinding.
                                            ContainerBinding container = new ContainerBinding((ConstraintLayout) containerView, 3);
                                            missingId = 2131296992;
                                            // Uses the vertical seek bar type. The age layout uses
                                            // an AppCompatSeekBar with a different id.
                                            VerticalSeekBar seekBar = (VerticalSeekBar) androidx.viewbinding.ViewBindings.findChildViewById(inflated,
                                                    2131296992);
                                            if (seekBar != null) {
                                                missingId = 2131297015;
                                                // The Space and the text view must exist but are not
                                                // stored in the binding.
                                                if ((Space) androidx.viewbinding.ViewBindings.findChildViewById(inflated, 2131297015) != null) {
                                                    missingId = 2131297215;
                                                    if ((AppCompatTextView) androidx.viewbinding.ViewBindings.findChildViewById(inflated, 2131297215)
                                                            != null) {
                                                        // The root must be a ConstraintLayout. The binding
                                                        // holds the clip image view, three image views,
                                                        // title bar, container and seek bar.
                                                        return new PreCartoonBinding((ConstraintLayout) inflated,
                                                                clipImageView, imageView1, imageView2, imageView3,
                                                                titleBar, container, seekBar);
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
            }
        }
        // Reached only when a lookup failed. If everything up to the container exists but the seek
        // bar is missing, missingId holds the seek bar id for the message. An already attached
        // view remains in the parent.
        String resourceName = inflated.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
