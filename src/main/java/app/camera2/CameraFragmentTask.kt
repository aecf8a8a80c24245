/*
 * Runs one fragment task per action code. Codes 0 and 1 close or show a non-cancelable LightDialog
 * kept in fragment.childListener, and code 2 runs postCaptureTask. Code 3 sets up the camera
 * screen: it sets the title and hands the CAMERA permission to CameraPermissionHandler in preview
 * mode. It then wires the shutter, close and retake buttons and finally enables the orientation
 * listener.
 */
package app.camera2

import app.dialog.LightDialog
import ui.click.ViewClickListener
import app.subscribe.binding.CameraBinding
import app.util2.ViewUtils
import com.torvitec.video.module.album.fragment.CameraFragment
import com.torvitec.video.module.album.fragment.FaceFrameView

class CameraFragmentTask(
    private val fragment: CameraFragment,
    private val action: Int
) : Runnable {
    override fun run() {
        when (action) {
            0 -> {
                val dialog = fragment.childListener
                if (dialog != null) {
                    if (dialog.isAdded or dialog.dismissed) {
                        dialog.dismiss()
                    }
                }
                // childListener is cleared in every case, so the next code 1 builds a fresh
                // dialog.
                fragment.childListener = null
            }
            1 -> {
                // An existing dialog is reused, and it is stored in childListener before showing
                // so that code 0 can reach it later.
                var dialog = fragment.childListener
                if (dialog == null) {
                    dialog = LightDialog()
                    dialog.setCancelable(false)
                }
                fragment.childListener = dialog
                // Skipped when the dialog is already added or was dismissed, so repeated runs do
                // not show it twice.
                if (!dialog.isAdded && !dialog.dismissed) {
                    dialog.showDialog(fragment.childFragmentManager)
                    // dialog.dialog can still be null right after showDialog, hence the check;
                    // when present, it is made non-cancelable as well.
                    val shownDialog = dialog.dialog
                    if (shownDialog != null) {
                        shownDialog.setCancelable(false)
                    }
                }
            }
            2 -> {
                fragment.postCaptureTask()
            }
            3 -> {
                val binding = fragment.binding as CameraBinding
                val titleResId = fragment.currentAction().nameResId
                binding.titleView.setText(titleResId)
                val permissions = arrayOf(
                    "android.permission.CAMERA")
                // false selects the preview-binding branch of CameraPermissionHandler rather than
                // the still-capture branch.
                androidx.camera.core.d_2.s(fragment, permissions, CameraPermissionHandler(false, fragment), 12)
                val binding2 = fragment.binding as CameraBinding
                if (!fragment.currentAction().isShowFilter) {
                    ViewUtils.hideView(fragment.faceFrameView())
                }
                val clickListener = ViewClickListener(10, fragment)
                binding2.shutterButton.setOnClickListener(clickListener)
                val permissionCallback = CameraFragmentCallback(fragment, 3)
                ViewUtils.setClickAction(binding2.closeView, permissionCallback)
                // The face frame is laid out again at scale 1.0 only when the action is not
                // selectable, its scale is not already 1.0 and the filter frame is shown.
                if (!fragment.currentAction().isSelectable &&
                    fragment.currentAction().scale != 1.0f &&
                    fragment.currentAction().isShowFilter) {
                    val view = fragment.faceFrameView()
                    view.layoutFrame(1.0f, true)
                    fragment.faceFrameView().invalidate()
                }
                val binding3 = fragment.binding as CameraBinding
                val retakeCallback = CameraFragmentCallback(fragment, 1)
                ViewUtils.bindClick(binding3.retakeView, retakeCallback)
                (fragment.orientationListener.value as CameraOrientationListener).enable()
            }
            else -> {
                fragment.dialogHeight
            }
        }
    }
}
