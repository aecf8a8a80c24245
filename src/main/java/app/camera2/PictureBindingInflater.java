/*
 * Builds a FragmentPictureBinding from a LayoutInflater, an optional parent and an attach flag,
 * and is exposed as a singleton three-argument function reference. The layout is inflated against
 * the parent and added to it only when the flag is set. Fifteen child IDs are then checked in
 * turn, each lookup nested inside the success of the one before it. The first ID that finds no
 * view ends the call with a NullPointerException naming that resource. When every lookup succeeds,
 * the root and twelve of the children are cast to their widget types and passed to the binding.
 */
package app.camera2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.subscribe.binding.FragmentPictureBinding;

import com.torvitec.video.utils.AppCompatRobotoMediumTextView;
import com.torvitec.video.utils.AppCompatRtlImageView;

import kotlin.jvm.functions.Function3;

import kotlin.jvm.internal.FunctionReferenceImpl;

public final class PictureBindingInflater extends FunctionReferenceImpl
        implements Function3 {

    /**
     * Shared instance passed around as a Function3. Arity 3, the owner class, the name and the
     * signature string only describe the referenced inflate function to FunctionReferenceImpl.
     */
    public static final PictureBindingInflater INSTANCE =
            new PictureBindingInflater(3, FragmentPictureBinding.class, "inflate",
                    "inflate(Landroid/view/LayoutInflater;Landroid/view/ViewGroup;"
                            + "Z)Lcom/torvitec/video/databinding/FragmentPictureBinding;",
                    0);

    /**
     * The arguments go straight to FunctionReferenceImpl; they describe the reference and play no
     * part in inflation.
     */
    public PictureBindingInflater(int arity, Class owner, String name, String signature, int flags) {
        super(arity, owner, name, signature, flags);
    }

    @Override
    public final Object invoke(Object p0, Object p1, Object p2) {
        // p0, p1 and p2 arrive untyped through Function3, so a wrong argument type fails here with
        // ClassCastException, and a null p2 fails with NullPointerException when it is unboxed.
        LayoutInflater inflater = (LayoutInflater) p0;
        ViewGroup parent = (ViewGroup) p1;
        boolean attachToParent = ((Boolean) p2).booleanValue();
        // Inflating with the parent but attachToRoot false gives the root layout params from that
        // parent while leaving attachment to the flag. The parent must be non-null whenever the
        // flag is true, because addView is called on it.
        View root = inflater.inflate(2131492970, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // id always holds the ID about to be looked up. When a lookup returns null, control falls
        // out of the nesting to the throw with id unchanged, so the message names the first
        // missing view.
        int id = 2131296336;
        // findChildViewById searches the views below root, so an ID carried only by root itself is
        // not found.
        View frameDialogPanel = androidx.viewbinding.ViewBindings.findChildViewById(root, 2131296336);
        if (frameDialogPanel != null) {
            id = 2131296337;

            View fragmentContainer =
                    androidx.viewbinding.ViewBindings.findChildViewById(root, 2131296337);
            if (fragmentContainer != null) {
                id = 2131296391;

                View dialogTitle =
                        androidx.viewbinding.ViewBindings.findChildViewById(root, 2131296391);
                if (dialogTitle != null) {
                    id = 2131296439;
                    View toolbar = androidx.viewbinding.ViewBindings.findChildViewById(root, 2131296439);
                    if (toolbar != null) {
                        id = 2131296446;
                        View toolbarContainer =
                                androidx.viewbinding.ViewBindings.findChildViewById(root, 2131296446);
                        if (toolbarContainer != null) {
                            // For example, if the first five lookups succeed but this one returns
                            // null, id is 2131296660 when the throw is reached, and that
                            // resource's name is reported.
                            id = 2131296660;
                            View btnCamera =
                                    androidx.viewbinding.ViewBindings.findChildViewById(root, 2131296660);
                            if (btnCamera != null) {
                                id = 2131296670;
                                View btnDrawingMode =
                                        androidx.viewbinding.ViewBindings.findChildViewById(root, 2131296670);
                                if (btnDrawingMode != null) {
                                    id = 2131296671;
                                    View btnDrawingPanel =
                                            androidx.viewbinding.ViewBindings.findChildViewById(root, 2131296671);
                                    if (btnDrawingPanel != null) {
                                        id = 2131296672;
                                        View btnFaqDialog =
                                                androidx.viewbinding.ViewBindings.findChildViewById(root, 2131296672);
                                        if (btnFaqDialog != null) {
                                            id = 2131296724;
                                            View btnShare =
                                                    androidx.viewbinding.ViewBindings.findChildViewById(root, 2131296724);
                                            if (btnShare != null) {
                                                id = 2131296781;
                                                View fabDialog =
                                                        androidx.viewbinding.ViewBindings.findChildViewById(root, 2131296781);
                                                // The order of the checks decides only which missing
                                                // ID gets reported; it does not change the binding
                                                // built on success.
                                                if (fabDialog != null) {
                                                    id = 2131296957;
                                                    View recyclerView_ =
                                                            androidx.viewbinding.ViewBindings.findChildViewById(root, 2131296957);
                                                    if (recyclerView_ != null) {
                                                        id = 2131297083;
                                                        View squareDialog =
                                                                androidx.viewbinding.ViewBindings.findChildViewById(root, 2131297083);

                                                        if (squareDialog != null) {
                                                            id = 2131297182;
                                                            View tvCountAlbum =
                                                                    androidx.viewbinding.ViewBindings.findChildViewById(root, 2131297182);

                                                            if (tvCountAlbum != null) {
                                                                id = 2131297221;
                                                                View tvTitle =
                                                                        androidx.viewbinding.ViewBindings.findChildViewById(root, 2131297221);

                                                                if (tvTitle != null) {
                                                                    // Each cast fixes the widget class the layout must
                                                                    // use at that ID. A mismatch, such as dialogTitle
                                                                    // not being an AppCompatRobotoMediumTextView, throws
                                                                    // ClassCastException rather than the missing-view
                                                                    // error.
                                                                    return new FragmentPictureBinding((ConstraintLayout) root,
                                                                            (FrameLayout) fragmentContainer,
                                                                            (AppCompatRobotoMediumTextView) dialogTitle, (ConstraintLayout) toolbarContainer,
                                                                            (AppCompatRtlImageView) btnCamera, (AppCompatRtlImageView) btnDrawingMode,
                                                                            (AppCompatRtlImageView) btnDrawingPanel, (AppCompatRtlImageView) btnShare,
                                                                            (LinearLayout) fabDialog, (RecyclerView) recyclerView_,
                                                                            (LinearLayoutCompat) squareDialog, (TextView) tvCountAlbum,
                                                                            (TextView) tvTitle);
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
        }
        // getResourceName turns the failing ID into its package:type/entry name for the message,
        // and the failure is reported as a plain NullPointerException.
        String name = root.getResources().getResourceName(id);
        throw new NullPointerException(
                "Missing required view with ID: ".concat(name));
    }
}
