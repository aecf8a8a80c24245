/*
 * Listens to device tilt and keeps the camera fragment's image capture use case rotated to match.
 * Each orientation event in degrees is bucketed into one of four rotation values, which is then
 * set on the use case held by the fragment's camera view model.
 */
package app.camera2;

import android.view.OrientationEventListener;

import androidx.camera.core.ImageCapture;
import androidx.fragment.app.FragmentActivity;

import com.torvitec.video.module.album.fragment.CameraFragment;


public final class CameraOrientationListener extends OrientationEventListener {
    public final CameraFragment fragment;

    public CameraOrientationListener(CameraFragment fragment, FragmentActivity activity) {
        super(activity);
        this.fragment = fragment;
    }

    @Override // android.view.OrientationEventListener
    public final void onOrientationChanged(int orientation) {
        int surfaceRotation;
        // -1 is reported when the device lies flat or the angle is unknown, and the last rotation
        // is kept.
        if (orientation == -1) {
            return;
        }
        // Map the device orientation in degrees to a surface rotation constant.
        if (45 <= orientation && orientation < 135) {
            surfaceRotation = 3;
        } else {
            // For example, 90 gives 3, 180 gives 2, 270 gives 1, and 10 or 330 fall through to 0.
            surfaceRotation = 135 <= orientation && orientation < 225 ? 2 : 225 <= orientation && orientation < 315 ? 1 : 0;
        }
        ImageCapture useCase = fragment.getCameraViewModel().camera;
        // The use case is null until the camera has been set up, and events before then are
        // dropped.
        if (useCase != null) {
            useCase.setTargetRotation(surfaceRotation);
        }
    }
}
