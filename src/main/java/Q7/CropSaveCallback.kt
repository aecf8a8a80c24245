package Q7

import android.net.Uri
import app.camera2.UriWithFlag
import app.util2.ViewUtils
import com.torvitec.video.module.album.fragment.CameraFragment
import com.yalantis.ucrop.callback.BitmapCropCallback

/**
 * The camera page's crop result: the cropped photo replaces the capture and is posted with the
 * action's multi-select flag, as an accepted capture is. A failure is only logged.
 */
class CropSaveCallback(private val fragment: CameraFragment) : BitmapCropCallback {
    override fun onBitmapCropped(resultUri: Uri, offsetX: Int, offsetY: Int, imageWidth: Int, imageHeight: Int) {
        fragment.photoUri = resultUri
        ViewUtils.postEvent(UriWithFlag(resultUri, fragment.currentAction().isMultiSelect))
    }

    override fun onCropFailure(t: Throwable) {
        t.printStackTrace()
    }
}
