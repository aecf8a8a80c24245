/*
 * Builds an ActivityCropBinding from a LayoutInflater and is exposed as a singleton one-argument
 * function reference. It inflates the layout with no parent, finds one required child and binds
 * that child as a CropLayoutBinding. When the child is absent it throws a NullPointerException
 * naming the resource.
 */
package app.camera2;

import android.view.LayoutInflater;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.subscribe.binding.ActivityCropBinding;
import app.subscribe.binding.CropLayoutBinding;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.FunctionReferenceImpl;

public final class CropActivityBindingInflater extends FunctionReferenceImpl
        implements Function1 {

    public static final CropActivityBindingInflater INSTANCE =
            new CropActivityBindingInflater(1, ActivityCropBinding.class, "inflate",
                    "inflate(Landroid/view/LayoutInflater;)"
                            + "Lcom/torvitec/video/databinding/ActivityCropBinding;",
                    0);

    public CropActivityBindingInflater(int arity, Class owner, String name, String signature, int flags) {
        super(arity, owner, name, signature, flags);
    }

    @Override
    public final Object invoke(Object p0) {
        LayoutInflater inflater = (LayoutInflater) p0;
        // With a null parent, the root is neither attached nor given layout params from a
        // container here.
        View root = inflater.inflate(2131492907, null, false);
        int id = 2131296762;
        View layoutCrop = androidx.viewbinding.ViewBindings.findChildViewById(root, 2131296762);
        if (layoutCrop != null) {
            // The found child becomes the root of the nested binding; the outer root must be a
            // ConstraintLayout or the cast on the next line fails.
            CropLayoutBinding cropBinding = CropLayoutBinding.bind(layoutCrop);
            return new ActivityCropBinding((ConstraintLayout) root, cropBinding);
        }
        String name = root.getResources().getResourceName(id);
        throw new NullPointerException(
                "Missing required view with ID: ".concat(name));
    }
}
