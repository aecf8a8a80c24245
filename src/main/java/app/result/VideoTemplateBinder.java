/*
 * A function object that binds an inflated root view into an ActivityVideoTemplateBinding, offered
 * as a shared singleton that presents itself as a reference to a bind method. invoke casts the
 * view to ConstraintLayout and then looks up six required children by resource ID in a fixed
 * order: an image view, a linear layout, a seek bar, a text view and two view stubs. The first
 * lookup that returns null ends the chain and leads to a NullPointerException naming that child's
 * resource. When all six are found, they are passed with the root to the binding constructor.
 */
package app.result;

import android.view.View;
import android.view.ViewStub;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.FunctionReferenceImpl;

import app.subscribe.binding.ActivityVideoTemplateBinding;

public final class VideoTemplateBinder extends FunctionReferenceImpl implements Function1 {
    /**
     * Arity 1 with the owner, name and signature strings describes the reference to Kotlin
     * reflection; flags is 0.
     */
    public static final VideoTemplateBinder INSTANCE = new VideoTemplateBinder(1, ActivityVideoTemplateBinding.class, "bind",
            "bind(Landroid/view/View;)Lcom/torvitec/video/databinding/ActivityVideoTemplateShowBinding;", 0);

    public VideoTemplateBinder(int arity, Class owner, String name, String signature, int flags) {
        super(arity, owner, name, signature, flags);
    }

    @Override
    public final Object invoke(Object o) {
        View view = (View) o;
        // The cast comes before any lookup, so a root that is not a ConstraintLayout fails with
        // ClassCastException instead of the missing-view error.
        ConstraintLayout root = (ConstraintLayout) view;
        // id always holds the ID currently being looked up, so after a failed lookup it names
        // exactly the missing child.
        int id = 2131296716;
        AppCompatImageView imageView = (AppCompatImageView) androidx.viewbinding.ViewBindings.findChildViewById(view, 2131296716);
        if (imageView != null) {
            id = 2131296766;
            LinearLayout linearLayout = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(view, 2131296766);
            if (linearLayout != null) {
                id = 2131296991;
                SeekBar seekBar = (SeekBar) androidx.viewbinding.ViewBindings.findChildViewById(view, 2131296991);
                if (seekBar != null) {
                    id = 2131297135;
                    AppCompatTextView textView = (AppCompatTextView) androidx.viewbinding.ViewBindings.findChildViewById(view, 2131297135);
                    if (textView != null) {
                        id = 2131297246;
                        ViewStub stub = (ViewStub) androidx.viewbinding.ViewBindings.findChildViewById(view, 2131297246);
                        if (stub != null) {
                            id = 2131297250;
                            ViewStub secondStub = (ViewStub) androidx.viewbinding.ViewBindings.findChildViewById(view, 2131297250);
                            if (secondStub != null) {
                                return new ActivityVideoTemplateBinding(root, imageView, linearLayout, seekBar, textView, stub, secondStub);
                            }
                        }
                    }
                }
            }
        }

        // Reached only when a lookup returned null; getResourceName turns the remembered ID into a
        // readable name for the message.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
