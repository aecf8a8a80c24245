/*
 * Holds the video camera screen's views: a cover layout, the close, switch and rotate icons, the
 * live preview and the timer text. Fields are set once in the constructor from its arguments with
 * no checks.
 */
package app.subscribe.binding;

import androidx.camera.view.PreviewView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.torvitec.video.utils.AppCompatRobotoMediumTextView;
import com.torvitec.video.utils.AppCompatRtlImageView;

/**
 * Binding of fragment_camera_video (2131492969), built by app.camera2.CameraVideoBindingFactory.
 */
public final class CameraBinding2 implements ViewBinding {
    public final ConstraintLayout rootView;
    /**
     * A ConstraintLayout of its own, separate from rootView, so it can be shown or hidden apart
     * from the preview.
     */
    public final ConstraintLayout coverView;
    public final AppCompatRtlImageView closeView;
    public final AppCompatRtlImageView switchButton;
    public final AppCompatRtlImageView rotateView;
    public final PreviewView previewView;
    /**
     * A text view for the timer; this class only stores it and sets no text.
     */
    public final AppCompatRobotoMediumTextView timerText;

    public CameraBinding2(ConstraintLayout rootView, ConstraintLayout coverView, AppCompatRtlImageView closeView,
                          AppCompatRtlImageView switchButton, AppCompatRtlImageView rotateView, PreviewView previewView,
                          AppCompatRobotoMediumTextView timerText) {
        this.rootView = rootView;
        this.coverView = coverView;
        this.closeView = closeView;
        this.switchButton = switchButton;
        this.rotateView = rotateView;
        this.previewView = previewView;
        this.timerText = timerText;
    }

    /**
     * Returns the ConstraintLayout itself, not just a View.
     */
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
