/*
 * Inflates the constellation screen's layout and turns it into an ActivityConstellationBinding,
 * checking that every required child view exists. The class is a Kotlin function reference of
 * arity one, so BINDING_FACTORY can be passed wherever a LayoutInflater-to-binding function is
 * expected. Each invoke call inflates a fresh view tree and keeps no state between calls. A
 * missing view stops construction with a NullPointerException that names the missing resource.
 */
package app.constellation;

import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.torvitec.video.utils.AppCompatPremiumTextView;
import com.torvitec.video.utils.AppCompatRobotoMediumTextView;
import androidx.viewbinding.ViewBindings;

import databinding.ActivityConstellationBinding;
import app.subscribe.binding.IncludeTitleBarBinding;
import kotlin.jvm.internal.FunctionReferenceImpl;

import kotlin.jvm.functions.Function1;

public final class ConstellationBindingFactory extends FunctionReferenceImpl implements Function1 {
    /**
     * Shared instance. The arguments describe the referenced static inflate method of
     * ActivityConstellationBinding: arity one, owner class, name, JVM signature and no flags.
     */
    public static final ConstellationBindingFactory BINDING_FACTORY = new ConstellationBindingFactory(1, ActivityConstellationBinding.class, "inflate", "inflate(Landroid/view/LayoutInflater;)Lcom/torvitec/video/databinding/ActivityConstellationBinding;", 0);
    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        // Holds the ID being looked up at each step, so the final throw can name whichever view
        // was missing first.
        int i10;
        // With a null parent and attachToRoot false, the new tree stays detached, and whoever uses
        // the binding attaches its root.
        View viewInflate = ((LayoutInflater) obj).inflate(2131492906, null, false);
        AppCompatRobotoMediumTextView appCompatRobotoMediumTextView = (AppCompatRobotoMediumTextView) ViewBindings.findChildViewById(viewInflate, 2131296392);
        if (appCompatRobotoMediumTextView != null) {
            i10 = 2131296405;
            // This image, the next one and the animation view further down are checked only for
            // presence. The binding constructor does not receive them.
            if (((AppCompatImageView) ViewBindings.findChildViewById(viewInflate, 2131296405)) != null) {
                i10 = 2131296406;
                if (((AppCompatImageView) ViewBindings.findChildViewById(viewInflate, 2131296406)) != null) {
                    i10 = 2131296447;
                    ConstraintLayout constraintLayout = (ConstraintLayout) ViewBindings.findChildViewById(viewInflate, 2131296447);
                    if (constraintLayout != null) {
                        i10 = 2131296448;
                        ConstraintLayout constraintLayout2 = (ConstraintLayout) ViewBindings.findChildViewById(viewInflate, 2131296448);
                        if (constraintLayout2 != null) {
                            i10 = 2131296656;
                            AppCompatImageView appCompatImageView = (AppCompatImageView) ViewBindings.findChildViewById(viewInflate, 2131296656);
                            if (appCompatImageView != null) {
                                i10 = 2131296657;
                                AppCompatImageView appCompatImageView2 = (AppCompatImageView) ViewBindings.findChildViewById(viewInflate, 2131296657);
                                if (appCompatImageView2 != null) {
                                    i10 = 2131296658;
                                    if (((LottieAnimationView) ViewBindings.findChildViewById(viewInflate, 2131296658)) != null) {
                                        i10 = 2131296682;
                                        AppCompatImageView appCompatImageView3 = (AppCompatImageView) ViewBindings.findChildViewById(viewInflate, 2131296682);
                                        if (appCompatImageView3 != null) {
                                            i10 = 2131296706;
                                            AppCompatImageView appCompatImageView4 = (AppCompatImageView) ViewBindings.findChildViewById(viewInflate, 2131296706);
                                            if (appCompatImageView4 != null) {
                                                i10 = 2131297095;
                                                // The title bar is an included layout, so its root
                                                // is found as a plain View and then wrapped by
                                                // IncludeTitleBarBinding.bind.
                                                View viewK = ViewBindings.findChildViewById(viewInflate, 2131297095);
                                                if (viewK != null) {
                                                    IncludeTitleBarBinding includeTitleBarBindingA = IncludeTitleBarBinding.bind(viewK);
                                                    i10 = 2131297124;
                                                    AppCompatRobotoMediumTextView appCompatRobotoMediumTextView2 = (AppCompatRobotoMediumTextView) ViewBindings.findChildViewById(viewInflate, 2131297124);
                                                    if (appCompatRobotoMediumTextView2 != null) {
                                                        i10 = 2131297143;
                                                        AppCompatPremiumTextView appCompatPremiumTextView = (AppCompatPremiumTextView) ViewBindings.findChildViewById(viewInflate, 2131297143);
                                                        if (appCompatPremiumTextView != null) {
                                                            i10 = 2131297155;
                                                            AppCompatPremiumTextView appCompatPremiumTextView2 = (AppCompatPremiumTextView) ViewBindings.findChildViewById(viewInflate, 2131297155);
                                                            if (appCompatPremiumTextView2 != null) {
                                                                // Reached only when every lookup succeeded. The root
                                                                // cast requires the layout's top-level view to be a
                                                                // ConstraintLayout; otherwise a ClassCastException
                                                                // is thrown here.
                                                                return new ActivityConstellationBinding((ConstraintLayout) viewInflate, appCompatRobotoMediumTextView, constraintLayout, constraintLayout2, appCompatImageView, appCompatImageView2, appCompatImageView3, appCompatImageView4, includeTitleBarBindingA, appCompatRobotoMediumTextView2, appCompatPremiumTextView, appCompatPremiumTextView2);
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
        } else {
            // The first lookup runs before i10 is assigned, so its failure sets the ID here. Every
            // later failure leaves i10 at the ID assigned just before its lookup. For example, if
            // both top images exist but the first ConstraintLayout does not, i10 is still
            // 2131296447 when control falls through to the throw.
            i10 = 2131296392;
        }
        // Reached from any failed lookup, since each failing if simply falls out of the nesting.
        // getResourceName turns the numeric ID into its resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(viewInflate.getResources().getResourceName(i10)));
    }

    /**
     * Forwards the function-reference metadata unchanged to FunctionReferenceImpl.
     */
    public ConstellationBindingFactory(int i10, Class cls, String str, String str2, int i11) {
        super(i10, cls, str, str2, i11);
    }
}
