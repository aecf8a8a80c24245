/*
 * Holds the photo camera screen's views: the control bar, the close, shutter, retake and rotate
 * icons, the face frame overlay, a still preview image, the live camera preview, the title and two
 * stubs. The constructor only stores what it is given and checks nothing. getRoot returns the
 * stored root.
 */
package app.subscribe.binding;

import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.camera.view.PreviewView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.torvitec.video.module.album.fragment.FaceFrameView;
import com.torvitec.video.utils.AppCompatRtlImageView;

/**
 * Binding of fragment_camera (2131492968), built by app.camera2.CameraBindingFactory.
 */
public final class CameraBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final ConstraintLayout cameraControls;
    public final AppCompatRtlImageView closeView;
    public final AppCompatRtlImageView shutterButton;
    public final AppCompatRtlImageView retakeView;
    public final AppCompatRtlImageView rotateView;
    public final FaceFrameView faceFrameView;
    public final AppCompatImageView previewImage;
    /**
     * A CameraX PreviewView, which shows the live camera feed once a preview use case is bound to
     * it.
     */
    public final PreviewView previewView;
    public final TextView titleView;
    /**
     * cropStub and bottomStub are ViewStubs. Their layouts exist only after inflate() is called on
     * them. After that the stub is replaced in the hierarchy, so these fields keep pointing at the
     * stub and not at the inflated view.
     */
    public final ViewStub cropStub;
    public final ViewStub bottomStub;

    public CameraBinding(ConstraintLayout rootView, ConstraintLayout cameraControls, AppCompatRtlImageView closeView,
                         AppCompatRtlImageView shutterButton, AppCompatRtlImageView retakeView,
                         AppCompatRtlImageView rotateView, FaceFrameView faceFrameView, AppCompatImageView previewImage,
                         PreviewView previewView, TextView titleView, ViewStub cropStub, ViewStub bottomStub) {
        this.rootView = rootView;
        this.cameraControls = cameraControls;
        this.closeView = closeView;
        this.shutterButton = shutterButton;
        this.retakeView = retakeView;
        this.rotateView = rotateView;
        this.faceFrameView = faceFrameView;
        this.previewImage = previewImage;
        this.previewView = previewView;
        this.titleView = titleView;
        this.cropStub = cropStub;
        this.bottomStub = bottomStub;
    }

    /**
     * Covariant return, so callers get the ConstraintLayout without a cast.
     */
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
