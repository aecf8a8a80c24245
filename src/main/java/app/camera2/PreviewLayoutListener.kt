/*
 * Keeps the camera view model's resolution, crop rect and transform in line with the preview
 * view's current size on every global layout pass. These are the same steps the preview branch of
 * CameraPermissionHandler runs once.
 */
package app.camera2

import android.graphics.Rect
import android.util.Size
import android.view.ViewTreeObserver
import app.subscribe.binding.CameraBinding
import com.torvitec.video.module.album.fragment.CameraFragment

class PreviewLayoutListener(
    private val fragment: CameraFragment
) : ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        // Layout passes before isReady() returns true change nothing; with the filter frame off,
        // the crop rect is set back to null.
        if (fragment.isReady()) {
            var rect: Rect? = null
            if (fragment.currentAction().isShowFilter) {
                rect = Rect()
                fragment.faceFrameView().getFrameBounds(rect)
            }

            val viewModel = fragment.cameraViewModel
            val width = (fragment.binding as CameraBinding).previewView.width
            val height = (fragment.binding as CameraBinding).previewView.height
            val size = Size(width, height)
            viewModel.resolution = size
            viewModel.cropRect = rect

            val transform = viewModel.transform
            if (transform != null) {
                transform.sourceSize = size
                transform.dirty = true
                transform.updateTransform()
            }
        }
    }
}
