/*
 * Builds the screen's FigureBinding from a LayoutInflater. It inflates one layout with no parent,
 * then looks up each required child by id in a fixed order, binding included sub-layouts through
 * their own bind methods, and passes the views it found to the FigureBinding constructor. INSTANCE
 * is a function reference of arity one, so it can be handed to code that expects a
 * LayoutInflater-to-binding function. Any missing child stops the chain, and the method throws
 * NullPointerException naming the resource of the first id not found, so the layout and this
 * lookup order must change together.
 */
package app.ai.figure;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Space;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import app.subscribe.binding.ContainerBinding2;
import app.subscribe.binding.FigureBinding;
import app.subscribe.binding.IncludeTitleBarBinding;
import app.subscribe.binding.SubscribeNature01Binding;

import com.torvitec.video.utils.AppCompatGradientMonumentTextView;
import com.torvitec.video.utils.AppCompatRobotoEditText;
import com.torvitec.video.utils.AppCompatRobotoMediumTextView;
import com.torvitec.video.utils.AppCompatRobotoTextView;
import com.torvitec.video.utils.AppCompatRtlImageView;

import androidx.viewbinding.ViewBindings;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.FunctionReferenceImpl;

public final class FigureBindingInflater extends FunctionReferenceImpl implements Function1 {
    /**
     * Arity 1, the owner FigureBinding, the name inflate and the signature string are only
     * metadata of the reference; all of the layout work is done by invoke.
     */
    public static final FigureBindingInflater INSTANCE = new FigureBindingInflater(1, FigureBinding.class, "inflate", "inflate(Landroid/view/LayoutInflater;)Lcom/torvitec/video/databinding/ActivityAiFigure2Binding;", 0);

    @Override
    public final Object invoke(Object obj) {
        // Inflating with a null root and attachToRoot false returns the layout's own root view
        // unattached, so the caller decides where it goes; that root is later cast to
        // ConstraintLayout for the binding.
        View inflate = ((LayoutInflater) obj).inflate(2131492898, null, false);
        // i holds the id of the view being looked up, for the error message
        int i = 2131296392;
        // Each lookup follows the same shape: set the tracked id, search the whole inflated tree,
        // and go one level deeper only when the view is found; a null at any level falls out of
        // the nest to the shared throw at the end.
        AppCompatRobotoMediumTextView appCompatRobotoMediumTextView = (AppCompatRobotoMediumTextView) ViewBindings.findChildViewById(inflate, 2131296392);
        if (appCompatRobotoMediumTextView != null) {
            i = 2131296441;
            ConstraintLayout constraintLayout = (ConstraintLayout) ViewBindings.findChildViewById(inflate, 2131296441);
            if (constraintLayout != null) {
                i = 2131296526;
                AppCompatRobotoEditText appCompatRobotoEditText = (AppCompatRobotoEditText) ViewBindings.findChildViewById(inflate, 2131296526);
                if (appCompatRobotoEditText != null) {
                    i = 2131296601;
                    Group group = (Group) ViewBindings.findChildViewById(inflate, 2131296601);
                    if (group != null) {
                        i = 2131296602;
                        Group group2 = (Group) ViewBindings.findChildViewById(inflate, 2131296602);
                        if (group2 != null) {
                            i = 2131296607;
                            // This guideline and the next one must be present or the method
                            // throws, but neither is passed to FigureBinding; several later checks
                            // work the same way.
                            if (((Guideline) ViewBindings.findChildViewById(inflate, 2131296607)) != null) {
                                i = 2131296608;
                                if (((Guideline) ViewBindings.findChildViewById(inflate, 2131296608)) != null) {
                                    i = 2131296647;
                                    View containerView = ViewBindings.findChildViewById(inflate, 2131296647);
                                    if (containerView != null) {
                                        // Five container views share the ContainerBinding2 type,
                                        // and each is bound as soon as it is found. The bindings
                                        // go to FigureBinding in lookup order, so reordering these
                                        // lookups changes which field gets which container.
                                        ContainerBinding2 bind = ContainerBinding2.bind(containerView);
                                        i = 2131296646;
                                        View containerView2 = ViewBindings.findChildViewById(inflate, 2131296646);
                                        if (containerView2 != null) {
                                            ContainerBinding2 bind2 = ContainerBinding2.bind(containerView2);
                                            i = 2131296648;
                                            View containerView3 = ViewBindings.findChildViewById(inflate, 2131296648);
                                            if (containerView3 != null) {
                                                ContainerBinding2 bind3 = ContainerBinding2.bind(containerView3);
                                                i = 2131296649;
                                                View containerView4 = ViewBindings.findChildViewById(inflate, 2131296649);
                                                if (containerView4 != null) {
                                                    ContainerBinding2 bind4 = ContainerBinding2.bind(containerView4);
                                                    i = 2131296650;
                                                    View containerView5 = ViewBindings.findChildViewById(inflate, 2131296650);
                                                    if (containerView5 != null) {
                                                        ContainerBinding2 bind5 = ContainerBinding2.bind(containerView5);
                                                        i = 2131296661;
                                                        AppCompatImageView appCompatImageView = (AppCompatImageView) ViewBindings.findChildViewById(inflate, 2131296661);
                                                        if (appCompatImageView != null) {
                                                            i = 2131296679;
                                                            AppCompatImageView appCompatImageView2 = (AppCompatImageView) ViewBindings.findChildViewById(inflate, 2131296679);
                                                            if (appCompatImageView2 != null) {
                                                                // From here on the tracker is i2, starting at the
                                                                // header's id; whichever lookup fails leaves its id
                                                                // in i2, and i2 is copied into i before the final
                                                                // throw.
                                                                int i2 = 2131296721;
                                                                View headerView = ViewBindings.findChildViewById(inflate, 2131296721);
                                                                if (headerView != null) {
                                                                    // The header root itself becomes the
                                                                    // ConstraintLayout handed to
                                                                    // SubscribeNature01Binding, together with the image
                                                                    // found inside it.
                                                                    ConstraintLayout constraintLayout2 = (ConstraintLayout) headerView;
                                                                    // This search is scoped to the header, not to the
                                                                    // whole inflated layout.
                                                                    AppCompatRtlImageView appCompatRtlImageView = (AppCompatRtlImageView) ViewBindings.findChildViewById(headerView, 2131296684);
                                                                    if (appCompatRtlImageView == null) {
                                                                        // A missing image inside the header throws here at
                                                                        // once, resolving its name through the header's own
                                                                        // Resources, rather than reaching the shared throw
                                                                        // at the end.
                                                                        throw new NullPointerException("Missing required view with ID: ".concat(headerView.getResources().getResourceName(2131296684)));
                                                                    }
                                                                    SubscribeNature01Binding subscribeNature01Binding = new SubscribeNature01Binding(2, appCompatRtlImageView, constraintLayout2);
                                                                    i2 = 2131296749;
                                                                    AppCompatImageView appCompatImageView3 = (AppCompatImageView) ViewBindings.findChildViewById(inflate, 2131296749);
                                                                    if (appCompatImageView3 != null) {
                                                                        i2 = 2131296784;
                                                                        // The LinearLayout is required to exist but is not
                                                                        // stored in the binding.
                                                                        if (((LinearLayout) ViewBindings.findChildViewById(inflate, 2131296784)) != null) {
                                                                            i2 = 2131296866;
                                                                            NestedScrollView nestedScrollView = (NestedScrollView) ViewBindings.findChildViewById(inflate, 2131296866);
                                                                            if (nestedScrollView != null) {
                                                                                i2 = 2131296943;
                                                                                RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(inflate, 2131296943);
                                                                                if (recyclerView != null) {
                                                                                    i2 = 2131297015;
                                                                                    Space space = (Space) ViewBindings.findChildViewById(inflate, 2131297015);
                                                                                    if (space != null) {
                                                                                        i2 = 2131297095;
                                                                                        View titleBarView = ViewBindings.findChildViewById(inflate, 2131297095);
                                                                                        if (titleBarView != null) {
                                                                                            // The title bar is an included layout, bound through
                                                                                            // IncludeTitleBarBinding.bind before the remaining
                                                                                            // text views are checked.
                                                                                            IncludeTitleBarBinding includeTitleBarBinding = IncludeTitleBarBinding.bind(titleBarView);
                                                                                            i2 = 2131297119;
                                                                                            // This text view is checked for presence only and is
                                                                                            // not stored.
                                                                                            if (((AppCompatGradientMonumentTextView) ViewBindings.findChildViewById(inflate, 2131297119)) != null) {
                                                                                                i2 = 2131297120;
                                                                                                AppCompatRobotoTextView appCompatRobotoTextView = (AppCompatRobotoTextView) ViewBindings.findChildViewById(inflate, 2131297120);
                                                                                                if (appCompatRobotoTextView != null) {
                                                                                                    i2 = 2131297139;
                                                                                                    AppCompatGradientMonumentTextView appCompatGradientMonumentTextView = (AppCompatGradientMonumentTextView) ViewBindings.findChildViewById(inflate, 2131297139);
                                                                                                    if (appCompatGradientMonumentTextView != null) {
                                                                                                        i2 = 2131297151;
                                                                                                        // This text view is checked for presence only and is
                                                                                                        // not stored.
                                                                                                        if (((AppCompatTextView) ViewBindings.findChildViewById(inflate, 2131297151)) != null) {
                                                                                                            i2 = 2131297171;
                                                                                                            AppCompatRobotoTextView appCompatRobotoTextView2 = (AppCompatRobotoTextView) ViewBindings.findChildViewById(inflate, 2131297171);
                                                                                                            if (appCompatRobotoTextView2 != null) {
                                                                                                                i2 = 2131297172;
                                                                                                                AppCompatGradientMonumentTextView appCompatGradientMonumentTextView2 = (AppCompatGradientMonumentTextView) ViewBindings.findChildViewById(inflate, 2131297172);
                                                                                                                if (appCompatGradientMonumentTextView2 != null) {
                                                                                                                    i2 = 2131297183;
                                                                                                                    // The last presence-only check: once it passes,
                                                                                                                    // every required view has been found.
                                                                                                                    if (((AppCompatGradientMonumentTextView) ViewBindings.findChildViewById(inflate, 2131297183)) != null) {
                                                                                                                        // Reached only when every lookup succeeded. The
                                                                                                                        // inflated root is cast to ConstraintLayout, so the
                                                                                                                        // layout's root must be one, and the arguments must
                                                                                                                        // match the constructor's parameter order exactly.
                                                                                                                        return new FigureBinding((ConstraintLayout) inflate, appCompatRobotoMediumTextView, appCompatRobotoEditText, group, group2, bind, bind2, bind3, bind4, bind5, appCompatImageView, appCompatImageView2, subscribeNature01Binding, appCompatImageView3, nestedScrollView, recyclerView, space, includeTitleBarBinding, appCompatRobotoTextView, appCompatGradientMonumentTextView, appCompatRobotoTextView2, appCompatGradientMonumentTextView2);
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
                                                                    }
                                                                }
                                                                // Reached only after a failure in the second half of
                                                                // the chain, or when the header was missing; copying
                                                                // i2 lets the throw below report that view.
                                                                i = i2;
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
            }
        }
        // Every failing lookup outside the header ends here; getResourceName turns the tracked id
        // into its resource name for the message, and the views found so far are dropped.
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(i)));
    }

    /**
     * Forwards the reference metadata unchanged to FunctionReferenceImpl; INSTANCE is built
     * through this constructor.
     */
    public FigureBindingInflater(int i, Class cls, String str, String str2, int i2) {
        super(i, cls, str, str2, i2);
    }
}
