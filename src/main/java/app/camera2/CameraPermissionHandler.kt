/*
 * Handles the camera permission result for CameraFragment. When granted and proxyRetention is
 * true, it captures a still straight to a file and passes the result to CameraUriHandler. When
 * granted otherwise, it sets up the live preview: size, crop rect, transform, detection callback,
 * provider binding and the rotate button. When denied, shouldShowRequestPermissionRationale picks
 * between a title dialog and a toast followed by handleBack.
 */
package app.camera2

import android.content.Context
import android.graphics.Rect
import android.util.Size
import androidx.camera.core.ImageCapture
import androidx.camera.core.ImageCaptureException
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.lifecycle.lifecycleScope
import androidx.core.content.ContextCompat
import app.album.task.RunnableTask
import app.dialog.TitleDialog
import kotlinx.coroutines.launch
import app.subscribe.binding.CameraBinding
import toast.ToastUtils
import app.util2.AppPaths
import app.util2.ViewUtils
import com.torvitec.video.module.album.fragment.CameraFragment

class CameraPermissionHandler(
    private val target: Any,
    private val proxyRetention: Boolean
) : (Boolean) -> Unit {

    /**
     * Secondary constructor taking the flag first; CameraFragmentTask calls it in this order.
     */
    constructor(proxyRetention: Boolean, target: CameraFragment) : this(
        target = target as Any,
        proxyRetention = proxyRetention
    )

    /**
     * invoke passes empty permission lists, so only the Boolean steers onPermissionResult.
     */
    override fun invoke(granted: Boolean) = onPermissionResult(granted, arrayListOf(), emptyList())

    fun onPermissionResult(
        granted: Boolean,
        grantedPermissions: ArrayList<String>,
        deniedPermissions: List<String>
    ) {
        // target must be a CameraFragment; any other type throws ClassCastException here.
        val fragment = target as CameraFragment
        if (granted) {
            // With proxyRetention, a still is saved to a "_face" file in the work dir;
            // options.isReversedHorizontal is true only when lensFacing is 0.
            if (proxyRetention) {
                val file =
                    ViewUtils.prepareImageFile("_face", AppPaths.workDir())
                val viewModel = fragment.cameraViewModel
                // The capture callbacks run on the fragment's ShutdownAwareExecutor, so
                // onImageSaved moves into lifecycleScope, which dispatches on the main thread,
                // before CameraUriHandler touches views.
                val executor = fragment.executor.value as ShutdownAwareExecutor
                val savedCallback = object : ImageCapture.OnImageSavedCallback {
                    override fun onImageSaved(output: ImageCapture.OutputFileResults) {
                        fragment.lifecycleScope.launch { CameraUriHandler(fragment, output, file).invokeSuspend() }
                    }

                    override fun onError(exception: ImageCaptureException) {
                        fragment.processError()
                    }
                }
                val capture = viewModel.camera
                // With no capture use case in viewModel.camera, no picture is taken and neither
                // callback fires.
                if (capture != null) {
                    val options = androidx.camera.core.ImageCapture.Metadata()
                    // Lens value 0 is the one the switch in CameraFragmentCallback pairs with
                    // DEFAULT_FRONT_CAMERA.
                    options.isReversedHorizontal = (viewModel.lensFacing == 0)
                    capture.takePicture(androidx.camera.core.ImageCapture.OutputFileOptions.Builder(file).setMetadata(options).build(), executor, savedCallback)
                }
            } else {
                fragment.cameraViewModel.flag = fragment.currentAction().isAgingBodySeg
                var rect: Rect? = null
                // The crop rect stays null when the filter frame is off. While the fragment is not
                // ready, it is an empty Rect, unlike PreviewLayoutListener, which skips everything
                // until ready.
                if (fragment.currentAction().isShowFilter) {
                    rect = Rect()
                    if (fragment.isReady()) {
                        fragment.faceFrameView().getFrameBounds(rect)
                    }
                }

                val viewModel = fragment.cameraViewModel
                val width = (fragment.binding as CameraBinding).previewView.width
                val height = (fragment.binding as CameraBinding).previewView.height
                // Example: a 1080x1920 preview view sets resolution to Size(1080, 1920); a view
                // not yet laid out gives Size(0, 0).
                val size = Size(width, height)
                viewModel.resolution = size
                viewModel.cropRect = rect
                
                val transform = viewModel.transform
                if (transform != null) {
                    transform.sourceSize = size
                    transform.dirty = true
                    transform.updateTransform()
                }

                // Detection results now reach CameraFragmentCallback code 4, which toggles the
                // title and the shutter.
                fragment.cameraViewModel.callback = CameraFragmentCallback(fragment, 4)
                
                val bindViewModel = fragment.cameraViewModel
                val context = fragment.requireContext()
                val previewView = (fragment.binding as CameraBinding).previewView
                val future = ProcessCameraProvider.getInstance(context)
                // The provider future completes asynchronously. Once it does, RunnableTask runs on
                // the main executor with the view model, preview view, future, context and
                // fragment.
                future.addListener(
                    RunnableTask(bindViewModel, previewView, future, context, fragment, 0),
                    ContextCompat.getMainExecutor(context)
                )

                val binding = fragment.binding as CameraBinding
                val rotateCallback = CameraFragmentCallback(fragment, 5)
                ViewUtils.setClickAction(binding.rotateView, rotateCallback)
                (fragment.binding as CameraBinding).previewView.viewTreeObserver.addOnGlobalLayoutListener(fragment.layoutListener)
            }
        } else if (!fragment.shouldShowRequestPermissionRationale("android.permission.CAMERA")) {
            // Denied and d_2.o returned false for CAMERA: a title dialog is shown; otherwise a
            // toast and handleBack follow.
            val childFragmentManager = fragment.childFragmentManager
            // The title text goes into the dialog arguments under the "title" key before the
            // dialog is shown.
            val string = fragment.getString(2131821044)
            val dialog = TitleDialog()
            dialog.arguments = com.bumptech.glide.d_2.g(
                Pair("title", string)
            )
            dialog.showDialog(childFragmentManager)
        } else {
            ToastUtils.showToast(2131820620)
            fragment.handleBack()
        }
    }
}
