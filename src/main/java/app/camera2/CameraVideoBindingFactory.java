/*
 * Builds the view binding for the camera video layout as a Kotlin function reference to
 * CameraBinding2's inflate. invoke inflates the layout, attaches it to the parent only when the
 * third argument is true, then checks each required child id in turn and builds a CameraBinding2
 * from the views it found. The first missing view stops the chain and is named in a
 * NullPointerException, so a layout lacking a checked id fails at once. The pattern matches the
 * camera layout factory above, with fewer views.
 */
package app.camera2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;
import androidx.camera.view.PreviewView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.torvitec.video.utils.AppCompatRobotoMediumTextView;
import com.torvitec.video.utils.AppCompatRtlImageView;
import androidx.viewbinding.ViewBindings;

import app.subscribe.binding.CameraBinding2;

import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.FunctionReferenceImpl;

public final class CameraVideoBindingFactory extends FunctionReferenceImpl implements Function3 {
    /**
     * FACTORY describes CameraBinding2's inflate to Kotlin reflection by arity, owner class,
     * method name and JVM signature.
     */
    public static final CameraVideoBindingFactory FACTORY = new CameraVideoBindingFactory(3, CameraBinding2.class, "inflate", "inflate(Landroid/view/LayoutInflater;Landroid/view/ViewGroup;Z)Lcom/torvitec/video/databinding/FragmentCameraVideoBinding;", 0);

    public CameraVideoBindingFactory(int arity, Class owner, String name, String signature, int flags) {
        super(arity, owner, name, signature, flags);
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        LayoutInflater layoutInflater = (LayoutInflater) obj;
        ViewGroup viewGroup = (ViewGroup) obj2;
        // A null or non-Boolean third argument throws here, before any inflation happens.
        boolean booleanValue = ((Boolean) obj3).booleanValue();
        // attachToRoot is false, so adding the view to the parent is done explicitly below and
        // only on request.
        View viewInflate = layoutInflater.inflate(2131492969, viewGroup, false);
        if (booleanValue) {
            viewGroup.addView(viewInflate);
        }
        // id is updated before each lookup, so after a failed check it still names the view that
        // was absent.
        int id = 2131296449;
        ConstraintLayout constraintLayout = (ConstraintLayout) ViewBindings.findChildViewById(viewInflate, 2131296449);
        if (constraintLayout != null) {
            id = 2131296660;
            AppCompatRtlImageView appCompatRtlImageView = (AppCompatRtlImageView) ViewBindings.findChildViewById(viewInflate, 2131296660);
            if (appCompatRtlImageView != null) {
                id = 2131296668;
                AppCompatRtlImageView appCompatRtlImageView2 = (AppCompatRtlImageView) ViewBindings.findChildViewById(viewInflate, 2131296668);
                if (appCompatRtlImageView2 != null) {
                    id = 2131296669;
                    AppCompatRtlImageView appCompatRtlImageView3 = (AppCompatRtlImageView) ViewBindings.findChildViewById(viewInflate, 2131296669);
                    if (appCompatRtlImageView3 != null) {
                        id = 2131296929;
                        PreviewView previewView = (PreviewView) ViewBindings.findChildViewById(viewInflate, 2131296929);
                        if (previewView != null) {
                            id = 2131297091;
                            // The Toolbar must exist, but it is not kept in the binding.
                            if ((Toolbar) ViewBindings.findChildViewById(viewInflate, 2131297091) != null) {
                                id = 2131297229;
                                AppCompatRobotoMediumTextView appCompatRobotoMediumTextView = (AppCompatRobotoMediumTextView) ViewBindings.findChildViewById(viewInflate, 2131297229);
                                if (appCompatRobotoMediumTextView != null) {
                                    // The inflated root must itself be a ConstraintLayout, or this
                                    // cast throws ClassCastException.
                                    return new CameraBinding2((ConstraintLayout) viewInflate, constraintLayout, appCompatRtlImageView, appCompatRtlImageView2, appCompatRtlImageView3, previewView, appCompatRobotoMediumTextView);
                                }
                            }
                        }
                    }
                }
            }
        }
        // This is reached only when a lookup returned null; the remembered id is turned into its
        // resource name for the message.
        String resourceName = viewInflate.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
