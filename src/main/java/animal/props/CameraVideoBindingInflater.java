/*
 * Inflates the animal props camera screen layout and binds its child views into a CameraBinding3,
 * failing fast if any expected child is absent. It is exposed as a Kotlin function reference
 * through the shared INSTANCE, so callers can pass it wherever a LayoutInflater-to-binding
 * function is expected. The lookups run in a fixed order, and the first missing view stops the
 * chain and is reported by its resource name.
 */
package animal.props;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.camera.view.PreviewView;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.subscribe.binding.CameraBinding3;

import com.torvitec.video.R;
import com.torvitec.video.module.gif.GravitySnapRecyclerViewEx;
import com.torvitec.video.utils.AppCompatRobotoMediumTextView;
import com.torvitec.video.utils.AppCompatRtlImageView;
import androidx.viewbinding.ViewBindings;

import kotlin.jvm.internal.FunctionReferenceImpl;

import kotlin.jvm.functions.Function1;

public final class CameraVideoBindingInflater extends FunctionReferenceImpl implements Function1 {

    /**
     * A single shared instance is enough because the class keeps no per-call state, so one object
     * serves every inflation.
     */
    public static final CameraVideoBindingInflater INSTANCE;

    static {
        // The arguments give the reference arity 1, CameraBinding3 as its owner, and the name and
        // JVM signature strings that Kotlin reflection reports; invoke never reads them.
        INSTANCE = new CameraVideoBindingInflater(1, CameraBinding3.class, "inflate", "inflate(Landroid/view/LayoutInflater;)Lcom/torvitec/video/databinding/ActivityCameraVideoAnimalPropsBinding;", 0);
    }

    public CameraVideoBindingInflater(int i, Class cls, String str, String str2, int i2) {

        super(i, cls, str, str2, i2);
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        LayoutInflater layoutInflater = (LayoutInflater) obj;
        // A null parent with attachToRoot false returns the layout's root view unattached, leaving
        // its placement to the caller.
        View inflate = layoutInflater.inflate(2131492903, (ViewGroup) null, false);
        // i always holds the ID of the view currently being looked up, so when a check fails, the
        // exception after the chain names that exact view.
        int i = 2131296660;
        AppCompatRtlImageView appCompatRtlImageView = (AppCompatRtlImageView) ViewBindings.findChildViewById(inflate, 2131296660);
        if (appCompatRtlImageView != null) {
            i = R.id.button_switch_camera;
            AppCompatRtlImageView appCompatRtlImageView2 = (AppCompatRtlImageView) ViewBindings.findChildViewById(inflate, R.id.button_switch_camera);
            if (appCompatRtlImageView2 != null) {
                i = R.id.button_switch_flip;
                AppCompatRtlImageView appCompatRtlImageView3 = (AppCompatRtlImageView) ViewBindings.findChildViewById(inflate, R.id.button_switch_flip);
                if (appCompatRtlImageView3 != null) {
                    i = R.id.button_take_photo;
                    AppCompatImageView appCompatImageView = (AppCompatImageView) ViewBindings.findChildViewById(inflate, R.id.button_take_photo);
                    if (appCompatImageView != null) {
                        i = R.id.camera_preview;
                        PreviewView previewView = (PreviewView) ViewBindings.findChildViewById(inflate, R.id.camera_preview);
                        if (previewView != null) {
                            i = R.id.camera_ui_container;
                            // camera_ui_container and main_top are only checked for presence and
                            // are not passed to the binding.
                            if (((ConstraintLayout) ViewBindings.findChildViewById(inflate, R.id.camera_ui_container)) != null) {
                                i = R.id.nature_list;
                                GravitySnapRecyclerViewEx gravitySnapRecyclerViewEx = (GravitySnapRecyclerViewEx) ViewBindings.findChildViewById(inflate, R.id.nature_list);
                                if (gravitySnapRecyclerViewEx != null) {
                                    i = R.id.main_top;
                                    if (((Toolbar) ViewBindings.findChildViewById(inflate, R.id.main_top)) != null) {
                                        i = R.id.text_video_timing;
                                        AppCompatRobotoMediumTextView appCompatRobotoMediumTextView = (AppCompatRobotoMediumTextView) ViewBindings.findChildViewById(inflate, R.id.text_video_timing);
                                        if (appCompatRobotoMediumTextView != null) {
                                            i = R.id.video_timing_bar;
                                            View viewByChildId = ViewBindings.findChildViewById(inflate, R.id.video_timing_bar);
                                            if (viewByChildId != null) {
                                                // This is reached only when every lookup succeeded,
                                                // and the root is cast to ConstraintLayout here.
                                                return new CameraBinding3((ConstraintLayout) inflate, appCompatRtlImageView, appCompatRtlImageView2, appCompatRtlImageView3, appCompatImageView, previewView, gravitySnapRecyclerViewEx, appCompatRobotoMediumTextView, viewByChildId);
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
        // For example, if camera_preview is missing, i equals R.id.camera_preview at this point,
        // and the message ends with that view's full resource name.
        String resourceName = inflate.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
