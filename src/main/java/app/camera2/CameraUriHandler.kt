/*
 * Finishes a still capture on the coroutine launched from CameraPermissionHandler's onImageSaved.
 * It records the photo URI in fragment.photoUri, which the confirm callbacks later post. It then
 * switches the screen from the camera to either the crop view or the preview image. Whichever
 * branch ran, it releases the camera and resets the face analyzer.
 */
package app.camera2

import android.net.Uri
import androidx.camera.core.ImageCapture
import app.aging.TaskDispatchRunnable
import app.subscribe.binding.CameraBinding
import app.util2.ViewUtils
import com.torvitec.video.module.album.AlbumActivity
import com.torvitec.video.module.album.fragment.CameraFragment
import com.torvitec.video.module.album.fragment.LayoutCropView
import java.io.File

class CameraUriHandler(
    private val fragment: CameraFragment,
    private val result: ImageCapture.OutputFileResults,
    private val file: File
) {
    suspend fun invokeSuspend() {
        var uri = result.savedUri
        // When savedUri is null, the URI of the target file is used instead, so photoUri is set to
        // a non-null value here.
        if (uri == null) {
            uri = Uri.fromFile(file)
        }

        fragment.photoUri = uri

        if (uri != null) {
            val root = (fragment.binding as CameraBinding).root
            val lazyValue = ViewUtils.lazyValue
            // 4 is View.INVISIBLE, so the camera layout keeps its space while hidden.
            root.setVisibility(4)
            ViewUtils.hideView(fragment.faceFrameView())

            val albumActivityLazy = fragment.albumDialog
            // albumDialog's lazy value must be an AlbumActivity, or the cast throws.
            val albumActivity = albumActivityLazy.value as AlbumActivity

            if (albumActivity.action.isPriteToSupported) {
                ViewUtils.hideView(fragment.previewImage())
                val cropBinding = fragment.cropBinding
                if (cropBinding != null) {
                    val cropView = cropBinding.root as LayoutCropView?
                    if (cropView != null) {
                        cropView.setVisibility(4)
                        // The crop view is set up while still invisible, using the action's
                        // sizeLimit, isVisible and alpha. TaskDispatchRunnable with code 20 runs
                        // on the crop view 200 ms later on the animation timeline.
                        cropView.setupCrop(
                            fragment,
                            uri,
                            fragment.currentAction().sizeLimit,
                            fragment.currentAction().isVisible,
                            fragment.currentAction().alpha
                        )
                        cropView.postOnAnimationDelayed(
                            TaskDispatchRunnable(20, cropView),
                            200L
                        )
                    }
                }
            } else {
                // Without AI comb support, the photo loads into previewImage() and the
                // bottom bar is made visible.
                fragment.postCaptureTask()
                fragment.previewImage().setVisibility(0)
                val view = fragment.previewImage()
                // The request that d_2.P builds from the preview view and the URI has into()
                // called with that same view.
                val request = com.bumptech.glide.d_2.P(view, uri)
                request.into(view)

                val bottomBinding = fragment.bottomBinding
                if (bottomBinding != null) {
                    val bottomRoot = bottomBinding.root
                    if (bottomRoot != null) {
                        bottomRoot.setVisibility(0)
                    }
                }
            }
        }

        // Release the camera and reset the face analyzer.
        val viewModel = fragment.cameraViewModel
        // unbindAll is called only when the view model holds a provider.
        val provider = viewModel.cameraProvider
        if (provider != null) {
            provider.unbindAll()
        }

        val analyzer = viewModel.analyzer
        // The analyzer is detached from the view model first, then reset: shutdown flag set, busy
        // true, times zeroed, both minimums set to Long.MAX_VALUE, and its face detector closed.
        viewModel.analyzer = null
        if (analyzer != null) {
            analyzer.mainExecutor.shutdown.set(true)
            analyzer.busy = true
            analyzer.rotation = 0
            analyzer.startTime = 0L
            analyzer.endTime = 0L
            analyzer.minLatency = 9223372036854775807L
            analyzer.lastStartTime = 0L
            analyzer.lastEndTime = 0L
            analyzer.minDetectTime = 9223372036854775807L
            analyzer.faceDetector.close()
        }
    }
}
