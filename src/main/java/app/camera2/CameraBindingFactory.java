/*
 * Builds the view binding for the camera fragment layout as a Kotlin function reference to
 * CameraBinding's inflate, taking a LayoutInflater, a parent and an attach flag. invoke inflates
 * the layout, attaches it only on request, then looks up each required child by id in a fixed
 * order and builds a CameraBinding from the views it found. The chain stops at the first absent
 * view and names that view's resource in a NullPointerException, so a layout that lacks any
 * checked id fails at inflation rather than later in use. FACTORY is a ready-made instance, and
 * the constructor only forwards the reference metadata.
 */
package app.camera2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.Space;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.camera.view.PreviewView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import com.torvitec.video.module.album.fragment.FaceFrameView;
import com.torvitec.video.utils.AppCompatRtlImageView;
import androidx.viewbinding.ViewBindings;

import app.subscribe.binding.CameraBinding;

import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.FunctionReferenceImpl;

public final class CameraBindingFactory extends FunctionReferenceImpl implements Function3 {
    /**
     * Arity 3 and the owner class, method name and JVM signature describe the referenced inflate
     * method to Kotlin reflection; the last argument goes to the superclass as the flags value.
     */
    public static final CameraBindingFactory FACTORY = new CameraBindingFactory(3, CameraBinding.class, "inflate", "inflate(Landroid/view/LayoutInflater;Landroid/view/ViewGroup;Z)Lcom/torvitec/video/databinding/FragmentCameraBinding;", 0);

    public CameraBindingFactory(int arity, Class owner, String name, String signature, int flags) {
        super(arity, owner, name, signature, flags);
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        // The arguments arrive untyped through Function3, so a wrong type throws
        // ClassCastException, and a null third argument throws NullPointerException when it is
        // unboxed.
        LayoutInflater layoutInflater = (LayoutInflater) obj;
        ViewGroup viewGroup = (ViewGroup) obj2;
        boolean booleanValue = ((Boolean) obj3).booleanValue();
        // attachToRoot is false here so the parent only supplies layout params, and the caller's
        // flag decides attachment below; a null parent is only usable when the flag is false,
        // because addView on null would throw.
        View viewInflate = layoutInflater.inflate(2131492968, viewGroup, false);
        if (booleanValue) {
            viewGroup.addView(viewInflate);
        }
        // id always holds the id of the view about to be checked, so when a lookup returns null
        // the code after the chain reports exactly that view.
        int id = 2131296449;
        ConstraintLayout constraintLayout = (ConstraintLayout) ViewBindings.findChildViewById(viewInflate, 2131296449);
        if (constraintLayout != null) {
            id = 2131296600;
            // The Group, Space and Toolbar are checked only for presence and are not passed to
            // CameraBinding, yet a layout without them still fails.
            if ((Group) ViewBindings.findChildViewById(viewInflate, 2131296600) != null) {
                id = 2131296660;
                AppCompatRtlImageView appCompatRtlImageView = (AppCompatRtlImageView) ViewBindings.findChildViewById(viewInflate, 2131296660);
                if (appCompatRtlImageView != null) {
                    id = 2131296667;
                    AppCompatRtlImageView appCompatRtlImageView2 = (AppCompatRtlImageView) ViewBindings.findChildViewById(viewInflate, 2131296667);
                    if (appCompatRtlImageView2 != null) {
                        id = 2131296668;
                        AppCompatRtlImageView appCompatRtlImageView3 = (AppCompatRtlImageView) ViewBindings.findChildViewById(viewInflate, 2131296668);
                        if (appCompatRtlImageView3 != null) {
                            id = 2131296669;
                            AppCompatRtlImageView appCompatRtlImageView4 = (AppCompatRtlImageView) ViewBindings.findChildViewById(viewInflate, 2131296669);
                            if (appCompatRtlImageView4 != null) {
                                id = 2131296680;
                                FaceFrameView faceFrameView = (FaceFrameView) ViewBindings.findChildViewById(viewInflate, 2131296680);
                                if (faceFrameView != null) {
                                    id = 2131296718;
                                    AppCompatImageView appCompatImageView = (AppCompatImageView) ViewBindings.findChildViewById(viewInflate, 2131296718);
                                    if (appCompatImageView != null) {
                                        id = 2131296929;
                                        PreviewView previewView = (PreviewView) ViewBindings.findChildViewById(viewInflate, 2131296929);
                                        if (previewView != null) {
                                            id = 2131297014;
                                            if ((Space) ViewBindings.findChildViewById(viewInflate, 2131297014) != null) {
                                                id = 2131297091;
                                                if ((Toolbar) ViewBindings.findChildViewById(viewInflate, 2131297091) != null) {
                                                    id = 2131297140;
                                                    TextView textView = (TextView) ViewBindings.findChildViewById(viewInflate, 2131297140);
                                                    if (textView != null) {
                                                        id = 2131297248;
                                                        ViewStub viewStub = (ViewStub) ViewBindings.findChildViewById(viewInflate, 2131297248);
                                                        if (viewStub != null) {
                                                            id = 2131297249;
                                                            ViewStub viewStub2 = (ViewStub) ViewBindings.findChildViewById(viewInflate, 2131297249);
                                                            if (viewStub2 != null) {
                                                                // The root is cast to ConstraintLayout, so a layout
                                                                // with another root type throws ClassCastException
                                                                // here even when every child was found.
                                                                return new CameraBinding((ConstraintLayout) viewInflate, constraintLayout, appCompatRtlImageView, appCompatRtlImageView2, appCompatRtlImageView3, appCompatRtlImageView4, faceFrameView, appCompatImageView, previewView, textView, viewStub, viewStub2);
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
        // This is reached only when some lookup returned null; getResourceName turns the
        // remembered id into its full resource name for the message.
        String resourceName = viewInflate.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
