/*
 * Inflates a layout without a parent and builds an ActivityClipVideoBinding from it. Required
 * children are looked up in sequence, and missingId is updated before each lookup, so a failure
 * throws a NullPointerException naming the resource of the first absent view. The panel child
 * becomes its own nested TopBarBinding before the last text view is checked.
 */
package app.gif.ui;

import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.torvitec.exoplayer.player.ExoAspectRatioView;
import com.torvitec.exoplayer.player.ExoVideoTextureView;
import com.torvitec.video.module.gif.ClipVideoLayout;

import kotlin.jvm.internal.FunctionReferenceImpl;

import kotlin.jvm.functions.Function1;

public final class ClipVideoBindingInflater extends FunctionReferenceImpl implements Function1 {
    /**
     * Shared instance used as a function from LayoutInflater to the binding; arity 1 is its single
     * argument.
     */
    public static final ClipVideoBindingInflater INFLATE = new ClipVideoBindingInflater(1, app.subscribe.binding.ActivityClipVideoBinding.class, "inflate", "inflate(Landroid/view/LayoutInflater;)Lcom/torvitec/video/databinding/ActivityClipVideoBinding;", 0);

    public ClipVideoBindingInflater(int arity, Class<?> clazz, String name, String signature, int i) {
        super(arity, clazz, name, signature, i);
    }

    @Override
    public final Object invoke(Object p1) {
        // A null root with attachToRoot false makes inflate return the new root, not a parent, so
        // it can be cast to ConstraintLayout for the binding.
        View view = ((LayoutInflater) p1).inflate(2131492905, null, false);

        int missingId = 2131296422;
        ClipVideoLayout clipLayout = (ClipVideoLayout) androidx.viewbinding.ViewBindings.findChildViewById(view, 2131296422);
        if (clipLayout != null) {
            missingId = 2131296540;
            // This view only has to exist; it is not passed to the binding.
            if ((ExoAspectRatioView) androidx.viewbinding.ViewBindings.findChildViewById(view, 2131296540) != null) {
                missingId = 2131296542;
                ExoVideoTextureView textureView = (ExoVideoTextureView) androidx.viewbinding.ViewBindings.findChildViewById(view, 2131296542);
                if (textureView != null) {
                    missingId = 2131297095;
                    View panelView = androidx.viewbinding.ViewBindings.findChildViewById(view, 2131297095);
                    if (panelView != null) {
                        // The nested binding is built as soon as the panel is found, even if the
                        // text view looked up next turns out to be missing.
                        app.subscribe.binding.TopBarBinding panelBinding = app.subscribe.binding.TopBarBinding.bind(panelView);
                        missingId = 2131297135;
                        AppCompatTextView textView = (AppCompatTextView) androidx.viewbinding.ViewBindings.findChildViewById(view, 2131297135);
                        if (textView != null) {
                            return new app.subscribe.binding.ActivityClipVideoBinding((ConstraintLayout) view, clipLayout, textureView, panelBinding, textView);
                        }
                    }
                }
            }
        }
        // Reached when any lookup returned null; getResourceName turns missingId into the resource
        // name used in the message.
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
