/*
 * Holds the animal-prop video camera screen's views: close, camera-switch and flip icons, the
 * record button, the live preview, the snapping prop list and the timing text and bar. The
 * constructor stores each argument unchanged. getRoot exposes the root so a caller can set it as
 * content.
 */
package app.subscribe.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.camera.view.PreviewView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.torvitec.video.module.gif.GravitySnapRecyclerViewEx;
import com.torvitec.video.utils.AppCompatRobotoMediumTextView;
import com.torvitec.video.utils.AppCompatRtlImageView;

/**
 * Binding of activity_camera_video_animal_props (2131492903), built by
 * animal.props.CameraVideoBindingInflater; imageView is the record button, which shows the chosen
 * prop.
 */
public final class CameraBinding3 implements ViewBinding {
    public final ConstraintLayout rootView;
    public final AppCompatRtlImageView closeView;
    public final AppCompatRtlImageView switchCamera;
    public final AppCompatRtlImageView switchFlip;
    public final AppCompatImageView imageView;
    public final PreviewView previewView;
    /**
     * A GravitySnapRecyclerViewEx holding the prop list, so its items need an adapter set by the
     * caller.
     */
    public final GravitySnapRecyclerViewEx natureList;
    public final AppCompatRobotoMediumTextView timingText;
    /**
     * Kept as a plain View, so any view class can serve as the timing bar.
     */
    public final View timingBar;

    /**
     * Argument order differs from no field rule, so callers must pass views in exactly this order;
     * two AppCompatRtlImageView arguments of the same type can be swapped without a compile error.
     */
    public CameraBinding3(ConstraintLayout rootView, AppCompatRtlImageView closeView, AppCompatRtlImageView switchCamera,
                          AppCompatRtlImageView switchFlip, AppCompatImageView imageView, PreviewView previewView,
                          GravitySnapRecyclerViewEx natureList, AppCompatRobotoMediumTextView timingText, View timingBar) {
        this.rootView = rootView;
        this.closeView = closeView;
        this.switchCamera = switchCamera;
        this.switchFlip = switchFlip;
        this.imageView = imageView;
        this.previewView = previewView;
        this.natureList = natureList;
        this.timingText = timingText;
        this.timingBar = timingBar;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
