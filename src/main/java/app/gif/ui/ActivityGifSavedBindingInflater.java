/*
 * Inflates a layout with no parent and wraps it in an ActivityGifSavedBinding, so it can be used
 * wherever a one-argument Kotlin function from LayoutInflater to binding is expected. invoke looks
 * up the required child views one by one and stops at the first one that is missing. Before each
 * lookup, missingId is set to that view's ID, so when a check fails the thrown
 * NullPointerException names exactly the view that was absent.
 */
package app.gif.ui;

import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import kotlin.jvm.internal.FunctionReferenceImpl;

import kotlin.jvm.functions.Function1;

public final class ActivityGifSavedBindingInflater extends FunctionReferenceImpl implements Function1 {
    /**
     * Shared instance; arity 1 matches the single LayoutInflater argument that invoke casts p1 to.
     */
    public static final ActivityGifSavedBindingInflater INFLATE = new ActivityGifSavedBindingInflater(1, app.subscribe.binding.ActivityGifSavedBinding.class, "inflate", "inflate(Landroid/view/LayoutInflater;)Lcom/torvitec/video/databinding/ActivityGifSavedBinding;", 0);

    public ActivityGifSavedBindingInflater(int arity, Class<?> clazz, String name, String signature, int i) {
        super(arity, clazz, name, signature, i);
    }

    @Override
    public final Object invoke(Object p1) {
        // Passing null as root with attachToRoot false makes inflate return the inflated root
        // itself, which the binding later casts to ConstraintLayout.
        View view = ((LayoutInflater) p1).inflate(2131492914, null, false);

        int missingId = 2131296660;
        AppCompatImageView firstImage = (AppCompatImageView) androidx.viewbinding.ViewBindings.findChildViewById(view, 2131296660);
        if (firstImage != null) {
            missingId = 2131296698;
            AppCompatImageView secondImage = (AppCompatImageView) androidx.viewbinding.ViewBindings.findChildViewById(view, 2131296698);
            if (secondImage != null) {
                missingId = 2131297095;
                // This view and the second text view below only have to exist; neither is stored
                // in the binding.
                if ((ConstraintLayout) androidx.viewbinding.ViewBindings.findChildViewById(view, 2131297095) != null) {
                    missingId = 2131297161;
                    AppCompatTextView textView = (AppCompatTextView) androidx.viewbinding.ViewBindings.findChildViewById(view, 2131297161);
                    if (textView != null) {
                        missingId = 2131297178;
                        if ((AppCompatTextView) androidx.viewbinding.ViewBindings.findChildViewById(view, 2131297178) != null) {
                            return new app.subscribe.binding.ActivityGifSavedBinding((ConstraintLayout) view, firstImage, secondImage, textView);
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null; missingId still holds that lookup's ID, so if
        // the second image is absent the message names the second image.
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
