/*
 * Builds an AlbumBinding from a LayoutInflater and exposes that step as a one-argument Kotlin
 * function reference through the shared BINDING_INFLATER instance. invoke inflates the layout
 * without a parent, finds the required fragment container child and wraps both views in the
 * binding.
 */
package app.album;

import android.view.LayoutInflater;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;

import com.torvitec.video.module.album.AlbumBinding;

import kotlin.jvm.internal.FunctionReferenceImpl;

import kotlin.jvm.functions.Function1;

public final class AlbumBindingInflater extends FunctionReferenceImpl implements Function1 {
    public static final AlbumBindingInflater BINDING_INFLATER;

    static {
        // The constructor arguments describe a reference of arity 1 to the inflate method on
        // AlbumBinding.
        BINDING_INFLATER = new AlbumBindingInflater(1, AlbumBinding.class, "inflate", "inflate(Landroid/view/LayoutInflater;)Lcom/torvitec/video/databinding/ActivityAlbumBinding;", 0);
    }

    @Override
    public final Object invoke(Object inflater) {
        // A null parent with attachToRoot false returns the root detached, so it takes no layout
        // params from any parent.
        View containerView = ((LayoutInflater) inflater).inflate(2131492900, null, false);
        int i1 = 2131296583;
        FragmentContainerView fragmentContainerView = (FragmentContainerView) androidx.viewbinding.ViewBindings.findChildViewById(containerView, 2131296583);
        // A missing container fails at once, and the message names the child's resource, instead
        // of producing a binding with a null field.
        if(fragmentContainerView == null) {
            String containerName = containerView.getResources().getResourceName(i1);
            throw new NullPointerException("Missing required view with ID: " + containerName);
        }
        // The root must be a ConstraintLayout, or the cast throws.
        return new AlbumBinding(((ConstraintLayout)containerView), fragmentContainerView);
    }

    public AlbumBindingInflater(int arity, Class klass, String s, String s1, int flags) {
        super(arity, klass, s, s1, flags);
    }

}
