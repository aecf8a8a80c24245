package app.camera2;

import android.view.View;

import com.torvitec.video.module.album.fragment.CameraVideoFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * The camera video page's clicks. With which set to 0 or 1 the work runs through
 * requestCameraPermission: 0 switches the camera (CameraVideoFragmentSupplier kind 3, which spins
 * the rotate view), 1 starts or stops recording. Any other value leaves the page as back does
 * (dialogHeight: a running recording is stopped first).
 */
public final class CameraClickHandler implements Function1 {
    public final int which;
    public final CameraVideoFragment fragment;

    public CameraClickHandler(CameraVideoFragment cameraVideoFragment, int which) {
        this.which = which;
        this.fragment = cameraVideoFragment;
    }

    @Override
    public final Object invoke(Object obj) {
        int which = this.which;
        View view = (View) obj;
        switch (which) {
            case 0:
                {
                    CameraVideoFragment cameraVideoFragment = this.fragment;
                    cameraVideoFragment.requestCameraPermission((Function0) new CameraVideoFragmentSupplier(cameraVideoFragment, 3));
                    return Unit.INSTANCE;
                }
            case 1:
                {
                    CameraVideoFragment cameraVideoFragment = this.fragment;
                    // The clicked view is handed on so that the task can read its selected state
                    // and choose between stop and start.
                    cameraVideoFragment.requestCameraPermission(new CameraTaskRunner(0, view, cameraVideoFragment));
                    return Unit.INSTANCE;
                }
            default:
                this.fragment.getDialogHeight();
                return Unit.INSTANCE;
        }
    }
}
