/*
 * Builds a FragmentAlbumBinding from a LayoutInflater, an optional parent and an attach flag, and
 * is exposed as a singleton three-argument function reference. The layout is inflated against the
 * parent and attached only when asked. Five child views are then looked up in a fixed order, and
 * the first one missing ends the call with a NullPointerException that names its resource.
 * Otherwise the root and three of the children are cast into the binding.
 */
package app.camera2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.subscribe.binding.FragmentAlbumBinding;

import kotlin.jvm.functions.Function3;

import kotlin.jvm.internal.FunctionReferenceImpl;

public final class AlbumBindingInflater extends FunctionReferenceImpl
        implements Function3 {

    /**
     * Shared instance. The arity, owner, name and signature only describe the referenced inflate
     * function to FunctionReferenceImpl, and invoke does the actual work.
     */
    public static final AlbumBindingInflater INSTANCE =
            new AlbumBindingInflater(3, FragmentAlbumBinding.class, "inflate",
                    "inflate(Landroid/view/LayoutInflater;Landroid/view/ViewGroup;"
                            + "Z)Lcom/torvitec/video/databinding/FragmentAlbumBinding;",
                    0);

    public AlbumBindingInflater(int arity, Class owner, String name, String signature, int flags) {
        super(arity, owner, name, signature, flags);
    }

    @Override
    public final Object invoke(Object p0, Object p1, Object p2) {
        LayoutInflater inflater = (LayoutInflater) p0;
        ViewGroup parent = (ViewGroup) p1;
        boolean attachToParent = ((Boolean) p2).booleanValue();
        // Passing the parent with attachToRoot false lets the inflater build layout params from it
        // without adding the view; the flag is applied on the next line instead.
        View root = inflater.inflate(2131492967, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // id is updated before each lookup, so when a lookup returns null it still holds the
        // failing ID for the message at the end.
        int id = 2131296672;
        View btnFaqDialog = androidx.viewbinding.ViewBindings.findChildViewById(root, 2131296672);
        if (btnFaqDialog != null) {
            id = 2131296781;
            View fabDialog = androidx.viewbinding.ViewBindings.findChildViewById(root, 2131296781);
            if (fabDialog != null) {
                id = 2131296956;
                View recyclerView_ = androidx.viewbinding.ViewBindings.findChildViewById(root, 2131296956);
                if (recyclerView_ != null) {
                    id = 2131297091;

                    View toolbarAlbum =
                            androidx.viewbinding.ViewBindings.findChildViewById(root, 2131297091);
                    if (toolbarAlbum != null) {
                        id = 2131297221;
                        View tvTitle =
                                androidx.viewbinding.ViewBindings.findChildViewById(root, 2131297221);
                        if (tvTitle != null) {
                            // The casts fix the expected widget types: a root that is not a
                            // ConstraintLayout, or a child of another class, throws
                            // ClassCastException here instead of the missing-view error.
                            return new FragmentAlbumBinding((ConstraintLayout) root,
                                    (LinearLayout) fabDialog, (RecyclerView) recyclerView_,
                                    (TextView) tvTitle);
                        }
                    }
                }
            }
        }
        String name = root.getResources().getResourceName(id);
        throw new NullPointerException(
                "Missing required view with ID: ".concat(name));
    }
}
