/*
 * A static function reference that turns the inflated root view of the cartoon template screen
 * into a CartoonTemplateShowBinding. Four child views are looked up in order: an image, the title
 * bar, a RecyclerView and a text view. The first one that is missing stops the lookup and raises a
 * NullPointerException naming its resource. The title bar goes through IncludeTitleBarBinding.bind
 * only so its own children are checked, and that binding is not kept. The root must be a
 * NestedScrollView, or the cast fails.
 */
package app.cartoon;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import app.subscribe.binding.CartoonTemplateShowBinding;
import app.subscribe.binding.IncludeTitleBarBinding;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.FunctionReferenceImpl;

public final class CartoonTemplateBinder extends FunctionReferenceImpl implements Function1 {
    /**
     * The single shared instance. Its arguments describe the referenced bind function as one
     * parameter, an owner class, a name and a JVM signature.
     */
    public static final CartoonTemplateBinder BINDER = new CartoonTemplateBinder(1, CartoonTemplateShowBinding.class, "bind", "bind(Landroid/view/View;)Lcom/torvitec/video/databinding/ActivityCartoonTemplateShowBinding;", 0);

    public CartoonTemplateBinder(int i, Class cls, String str, String str2, int i2) {
        super(i, cls, str, str2, i2);
    }

    @Override  // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        View view = (View) obj;
        // Holds the ID currently being looked up so the error message names the view that was
        // missing.
        int i = 2131296714;
        AppCompatImageView imageView = (AppCompatImageView) androidx.viewbinding.ViewBindings.findChildViewById(view, 2131296714);
        if (imageView != null) {
            i = 2131296771;
            View titleBar = androidx.viewbinding.ViewBindings.findChildViewById(view, 2131296771);
            if (titleBar != null) {
                IncludeTitleBarBinding.bind(titleBar);
                i = 2131296943;
                RecyclerView recyclerView = (RecyclerView) androidx.viewbinding.ViewBindings.findChildViewById(view, 2131296943);
                if (recyclerView != null) {
                    i = 2131297175;
                    AppCompatTextView appCompatTextView = (AppCompatTextView) androidx.viewbinding.ViewBindings.findChildViewById(view, 2131297175);
                    if (appCompatTextView != null) {
                        // The constructor takes the views in a different order from the lookups:
                        // image, text, then list.
                        return new CartoonTemplateShowBinding((NestedScrollView) view, imageView, appCompatTextView, recyclerView);
                    }
                }
            }
        }
        String resourceName = view.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
