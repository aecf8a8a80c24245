/*
 * Runs the photo-capture screen: the camera preview is bound through CameraViewModel on resume,
 * and on pause the camera is unbound and the face analyzer is reset. Depending on the action's
 * isPriteToSupported, either a crop panel or a single-image confirm panel is inflated into its
 * stub. The dialogHeight getter is the shared reset path, used by crop callbacks, face-failure
 * events, processError and back presses while cropping: it clears the shown capture, rebinds the
 * camera and deletes the last capture file. Crop load results schedule CameraFragmentTask code 0
 * through DelayedExecutor.
 */
package com.torvitec.video.module.album.fragment

import java.util.concurrent.Executors
import org.greenrobot.eventbus.Subscribe
import L2.PictureFaceFailEvent
import app.util2.AppPaths
import app.util2.ViewUtils
import app.camera2.CameraBindingFactory
import app.camera2.CameraFragmentCallback
import app.camera2.CameraFragmentSupplier
import app.camera2.CameraFragmentTask
import app.camera2.CameraOrientationListener
import app.camera2.CropViewCallback
import app.camera2.PreviewLayoutListener
import app.camera2.ShutdownAwareExecutor
import app.album.task.CameraViewModel
import Q7.CropSaveCallback
import androidx.activity.addCallback
import app.executor.DelayedExecutor
import com.blankj.utilcode.util.UriUtils
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.viewbinding.ViewBinding
import android.view.LayoutInflater
import android.view.ViewGroup
import com.torvitec.video.module.action.BaseAction
import com.torvitec.video.module.album.AlbumActivity
import com.yalantis.ucrop.view.GestureCropImageView
import org.greenrobot.eventbus.ThreadMode
import app.dialog.BaseBindingDialogFragment
import app.dialog.LightDialog
import app.dialog.PermissionSettingDialogEvent
import app.subscribe.binding.CameraBinding
import app.subscribe.binding.PanelContentBinding
import app.subscribe.binding.SingleImageBinding

class CameraFragment : BaseBindingDialogFragment(CameraBindingFactory.FACTORY as (LayoutInflater, ViewGroup?, Boolean) -> ViewBinding),
    CropViewCallback {

    /**
     * Holds the last capture; the reset may delete its file, and both the reset and onDestroyView
     * set it back to null.
     */
    var photoUri: Uri? = null

    /**
     * Only one of bottomBinding and cropBinding is inflated per view, so every later use goes
     * through a null-safe call.
     */
    var bottomBinding: SingleImageBinding? = null

    var cropBinding: PanelContentBinding? = null

    var childListener: LightDialog? = null

    /**
     * Lazy so onDestroyView can test isInitialized and skip building an executor just to shut it
     * down.
     */
    val executor = lazy { ShutdownAwareExecutor(Executors.newSingleThreadExecutor()) }

    val cameraViewModel by viewModels<CameraViewModel>()

    /**
     * Supplier index 0 gives the host AlbumActivity, which currentAction reads its action from.
     */
    val albumDialog = lazy(CameraFragmentSupplier(this, 0))

    val orientationListener = lazy(CameraFragmentSupplier(this, 1))

    /**
     * Kept as a field because removal needs this same instance.
     */
    val layoutListener: PreviewLayoutListener = PreviewLayoutListener(this)

    override fun onCropImageReady(cropView: GestureCropImageView) {
        // Saves the crop as JPEG at quality 100 and hands the result to CropSaveCallback.
        cropView.cropAndSaveImage(Bitmap.CompressFormat.JPEG, 100, CropSaveCallback(this))
    }

    override fun onLoadFailed() {
        postCaptureTask()
    }

    override fun onDestroyView() {
        (binding as CameraBinding).previewView.viewTreeObserver.removeOnGlobalLayoutListener(layoutListener)

        super.onDestroyView()

        ViewUtils.unregister(this)

        (orientationListener.value as CameraOrientationListener).disable()

        photoUri = null
        // The shutdown flag is set before the delegate is shut down, and only if the executor was
        // ever created.
        if (executor.isInitialized()) {
            val value = executor.value as ShutdownAwareExecutor
            value.shutdown.set(true)
            value.delegate.shutdown()
        }
        (cropBinding?.root as LayoutCropView?)?.cropView?.resetCropImageView()
    }

    override fun onLoadComplete() {
        postCaptureTask()
    }

    override fun onPause() {
        super.onPause()
        // The use cases are unbound first, then the analyzer is detached from the model before its
        // fields are reset, so the model no longer refers to it while it is being closed.
        val model = viewModel()
        model.cameraProvider?.unbindAll()
        val analyzer = model.analyzer
        model.analyzer = null
        if (analyzer != null) {
            analyzer.mainExecutor.shutdown.set(true)
            analyzer.busy = true
            analyzer.rotation = 0
            analyzer.endTime = 0L
            analyzer.startTime = 0L
            // The minimum fields go back to Long.MAX_VALUE, while the other timing fields go back
            // to 0.
            analyzer.minLatency = Long.MAX_VALUE
            analyzer.lastEndTime = 0L
            analyzer.lastStartTime = 0L
            analyzer.minDetectTime = Long.MAX_VALUE
            analyzer.faceDetector.close()
        }
    }

    // Permission callbacks

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPermissionSettingDialogEvent(event: PermissionSettingDialogEvent) {
        handleBack()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPictureFaceFailEvent(event: PictureFaceFailEvent) {
        // Resets the capture state first; with a live view, task code 2 runs on the next animation
        // frame, otherwise the capture task goes through DelayedExecutor.
        dialogHeight
        val view = view
        if (view != null) {
            view.postOnAnimation(CameraFragmentTask(this, 2))
            return
        }
        postCaptureTask()
    }

    override fun onResume() {
        super.onResume()

        // While previewImage is visible, the camera is not rebound; the reset hides the image and
        // rebinds.
        if (previewImage().visibility == View.VISIBLE) return

        viewModel().bindCamera(requireActivity(), this, (binding as CameraBinding).previewView)

        (binding as CameraBinding).shutterButton.isClickable = true
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)
        ViewUtils.registerIfNeeded(this)

        // The action decides the panel: a true isPriteToSupported gives the crop stub, and false
        // gives the bottom single-image stub.
        if ((albumDialog.value as AlbumActivity).action.isPriteToSupported()) {
            // Inflate the stub unless it has already been inflated
            cropBinding = if (!((binding as CameraBinding).cropStub.parent == null && cropBinding != null)) {
                PanelContentBinding.bind((binding as CameraBinding).cropStub.inflate())
            } else {
                null
            }
        } else {
            bottomBinding = if (!((binding as CameraBinding).bottomStub.parent == null && bottomBinding != null)) {
                val inflated = (binding as CameraBinding).bottomStub.inflate()
                val layout = inflated as ConstraintLayout
                // The binding is built by hand; a missing child view throws a NullPointerException
                // naming its resource.
                val image = androidx.viewbinding.ViewBindings.findChildViewById(inflated, 2131296665) as AppCompatImageView?
                    ?: throw NullPointerException(
                        "Missing required view with ID: " + inflated.resources.getResourceName(2131296665)
                    )
                val ok = androidx.viewbinding.ViewBindings.findChildViewById(inflated, 2131296666) as AppCompatImageView?
                    ?: throw NullPointerException(
                        "Missing required view with ID: " + inflated.resources.getResourceName(2131296666)
                    )
                SingleImageBinding(layout, image, ok).also {
                    // The image view gets click code 6 and the ok button code 0.
                    ViewUtils.setClickAction(image, CameraFragmentCallback(this, 6))
                    ViewUtils.setClickAction(ok, CameraFragmentCallback(this, 0))
                }
            } else {
                null
            }
        }

        // For body-segmentation actions, the shutter starts disabled.
        if (currentAction().isAgingBodySeg()) {
            (binding as CameraBinding).shutterButton.isEnabled = false
        }

        (binding as CameraBinding).root.postOnAnimation(CameraFragmentTask(this, 3))

        val backAction = CameraFragmentSupplier(this, 2)
        // Registering with this fragment as owner ties the callback to its lifecycle, so each back
        // press runs supplier index 2.
        requireActivity().onBackPressedDispatcher.addCallback(this) { backAction() }

        // Remove a leftover light dialog from the child fragments
        val fragment = childFragmentManager.fragments.firstOrNull { (it as Fragment) is LightDialog } as Fragment?
        if (fragment != null) {
            val fragmentManager = childFragmentManager
            val transaction = fragmentManager.beginTransaction()
            transaction.remove(fragment)
            // Allowing state loss lets the leftover dialog be removed even after state has been
            // saved.
            transaction.commitAllowingStateLoss()
        }
    }

    override fun onCropPrepared() {
        (binding as CameraBinding).shutterButton.isClickable = true
        // The shutter is made clickable, then the full reset runs.
        dialogHeight
    }

    override fun onCropReset() {
        dialogHeight
    }

    /**
     * Each read undoes a capture: confirm controls become clickable again, the preview image is
     * cleared and hidden, and camera controls return. The face frame is shown only for actions
     * with isShowFilter.
     */
    val dialogHeight: Unit
        get() {
            (binding as CameraBinding).shutterButton.isSelected = false
            bottomBinding?.ok?.isClickable = true
            cropBinding?.let { (it.ivCropConfirm as AppCompatImageView).isClickable = true }
            // Clearing through Glide stops any pending load into previewImage before it is hidden.
            val requestManager = com.bumptech.glide.Glide.with(previewImage().context)
            val image = previewImage()
            requestManager.clear(image)
            if (currentAction().isShowFilter()) {
                faceFrameView().visibility = View.VISIBLE
            } else {
                ViewUtils.hide(faceFrameView())
            }
            previewImage().visibility = View.INVISIBLE
            (binding as CameraBinding).cameraControls.visibility = View.VISIBLE
            bottomBinding?.image?.visibility = View.GONE
            (cropBinding?.root as LayoutCropView?)?.let {
                // The crop view is reset before it is hidden, so the next capture starts from a
                // clean crop.
                it.cropView.resetCropImageView()
                it.visibility = View.GONE
            }
            viewModel().bindCamera(requireActivity(), this, (binding as CameraBinding).previewView)
            (binding as CameraBinding).shutterButton.isClickable = true
            val uri = photoUri
            if (uri != null) {
                // A capture file is deleted only under the cache or save directory; for example, a
                // path under neither prefix sets file to null, so delete is skipped.
                var file = UriUtils.uri2File(uri)
                if (file != null) {
                    // Only delete captures that live in the app's own directories
                    if (!file.absolutePath.startsWith(AppPaths.cacheDirPath())
                        && !file.absolutePath.startsWith(AppPaths.saveDirPath())
                    ) {
                        file = null
                    }
                    file?.delete()
                }
            }
            // Cleared even when nothing was deleted, so a later reset never touches the same file
            // again.
            photoUri = null
        }

    /**
     * While the crop panel is visible, back only resets the capture; otherwise the back stack is
     * popped, and if nothing pops, the activity finishes.
     */
    fun handleBack() {
        val cropLayout = cropBinding?.root as LayoutCropView?
        if (cropLayout != null && cropLayout.visibility == View.VISIBLE) {
            dialogHeight
            return
        }
        if (!findNavController().popBackStack()) {
            requireActivity().finish()
        }
    }

    /**
     * The cast throws if the supplier's value is not an AlbumActivity.
     */
    fun currentAction(): BaseAction = (albumDialog.value as AlbumActivity).action

    /** True once the fragment is added and its views exist, so the preview can be measured. */
    fun isReady(): Boolean = isAdded && view != null

    /** A failed capture resets the capture state, as a rejected photo does. */
    fun processError() {
        dialogHeight
    }

    fun viewModel(): CameraViewModel = cameraViewModel

    fun faceFrameView(): FaceFrameView = (binding as CameraBinding).faceFrameView

    fun previewImage(): AppCompatImageView = (binding as CameraBinding).previewImage

    /**
     * Posts capture task code 0; both crop load callbacks and the face-failure path with no view
     * end here.
     */
    fun postCaptureTask() = DelayedExecutor.post(CameraFragmentTask(this, 0))
}
