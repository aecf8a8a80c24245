/*
 * Routes one kind of callback per action code. The value is cast to View for codes 0, 1, 3, 5 and
 * the fallback, and to Boolean for codes 2 and 4. Code 0 hands a code 2 instance to the gender
 * dialog. CameraFragmentTask puts code 3 on closeView and code 1 on retakeView.
 * CameraPermissionHandler makes code 4 the camera view model's callback and code 5 the rotate
 * button's action. Codes 0 and 2 both end by posting photoUri, which CameraUriHandler sets after a
 * capture, as a UriWithFlag event.
 */
package app.camera2

import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.Toast
import app.norbevel.BodyGenderFragment
import app.norbevel.BooleanHolder
import app.dispatch4.ActionDispatcher
import app.subscribe.binding.CameraBinding
import app.util2.AlarmConfig
import app.util2.ViewUtils
import com.torvitec.video.module.action.AiNorbeVelAction
import com.torvitec.video.module.action.EmojiAction
import com.torvitec.video.module.album.fragment.CameraFragment

class CameraFragmentCallback(
    private val fragment: CameraFragment,
    private val action: Int
) : Function1<Any, Unit> {
    override fun invoke(value: Any) {
        when (action) {
            // Confirm click: if the current action is an AiNorbeVelAction with pendingFlag set,
            // the photo is not posted here; a BodyGenderFragment is shown first, and its choice
            // comes back through code 2.
            0 -> {
                val view = value as View
                val baseAction = fragment.currentAction()
                val aiAction = baseAction as? AiNorbeVelAction
                if (aiAction != null && aiAction.pendingFlag) {
                    val childFragmentManager = fragment.childFragmentManager
                    val onGenderSelected = CameraFragmentCallback(fragment, 2)
                    // Cancelling the gender dialog runs an empty lambda, so no event is posted on
                    // that path.
                    val onCancelled: () -> Unit = {}
                    val dialog = BodyGenderFragment()
                    dialog.onGenderSelected = onGenderSelected
                    dialog.onCancelled = onCancelled
                    dialog.showDialog(childFragmentManager)
                } else {
                    // Nothing is posted while bottomBinding is null or photoUri is null; otherwise
                    // the current action's isMultiSelect travels with the URI.
                    val bottomBinding = fragment.bottomBinding
                    if (bottomBinding != null) {
                        bottomBinding.image.setClickable(false)
                        val multiSelect = fragment.currentAction().isMultiSelect
                        val currentBottomBinding = fragment.bottomBinding
                        if (currentBottomBinding != null) {
                            currentBottomBinding.image.setClickable(true)
                        }
                        val uri = fragment.photoUri
                        if (uri != null) {
                            ViewUtils.postEvent(UriWithFlag(uri, multiSelect))
                        }
                    }
                }
            }
            1 -> {
                val view = value as View
                fragment.handleBack()
            }
            // Gender result: it only takes effect if the current action is still an
            // AiNorbeVelAction with pendingFlag set; otherwise the Boolean is ignored.
            2 -> {
                val selected = value as Boolean
                val baseAction = fragment.currentAction()
                val aiAction = baseAction as? AiNorbeVelAction
                if (aiAction != null && aiAction.pendingFlag) {
                    // true stores featureId "7602" and false stores "7601"; the BooleanHolder
                    // event is posted ahead of the UriWithFlag event.
                    val editorAction = fragment.currentAction()
                    (editorAction as AiNorbeVelAction).featureId = if (selected) "7602" else "7601"
                    ViewUtils.postEvent(BooleanHolder(selected))
                    val bottomBinding = fragment.bottomBinding
                    if (bottomBinding != null) {
                        bottomBinding.image.setClickable(false)
                        val multiSelect = fragment.currentAction().isMultiSelect
                        val currentBottomBinding = fragment.bottomBinding
                        if (currentBottomBinding != null) {
                            currentBottomBinding.image.setClickable(true)
                        }
                        val uri = fragment.photoUri
                        if (uri != null) {
                            ViewUtils.postEvent(UriWithFlag(uri, multiSelect))
                        }
                    }
                }
            }
            3 -> {
                val view = value as View
                // The permission array from AlarmConfig is copied before it is passed on with the
                // fragment, a lambda and 12. The lambda forwards each Boolean result to an
                // ActionDispatcher built with code 8, the clicked view and the fragment, with
                // empty permission lists.
                val permissions = AlarmConfig.requiredPermissions()
                val permissionsCopy = permissions.copyOf()
                androidx.camera.core.d_2.s(fragment, permissionsCopy,
                    { ActionDispatcher(8, view, fragment).onPermissionResult(it, arrayListOf<String>(), emptyList<String>()) }, 12)
            }
            4 -> {
                // Detection state: updates the title and the capture button.
                val detected = value as Boolean
                // Nothing changes until isReady() returns true, so detection results that arrive
                // earlier are dropped.
                if (fragment.isReady()) {
                    val binding = fragment.binding as CameraBinding
                    val baseAction = fragment.currentAction()
                    // Example: detected=true under a non-Emoji action gives 8 (View.GONE) and
                    // hides the title; detected=false, or any EmojiAction, gives 0 (View.VISIBLE).
                    val visibility = if (baseAction !is EmojiAction && detected) 8 else 0
                    binding.titleView.setVisibility(visibility)
                    val binding2 = fragment.binding as CameraBinding
                    // The shutter image switches between two drawables by detection state, and the
                    // shutter is enabled only while detected is true.
                    val imageRes = if (!detected) 2131230964 else 2131231199
                    binding2.shutterButton.setImageResource(imageRes)
                    val binding3 = fragment.binding as CameraBinding
                    binding3.shutterButton.setEnabled(detected)
                }
            }
            5 -> {
                val view = value as View
                // Rotate click: the rotate icon spins a full turn over 500 ms, and the lens switch
                // below is skipped when the view model has no camera provider yet.
                val binding = fragment.binding as CameraBinding
                val interpolator = LinearInterpolator()
                ViewUtils.animateRotation(binding.rotateView, 0.0f, 360.0f, 500L, interpolator).start()
                val previewView = (fragment.binding as CameraBinding).previewView
                val viewModel = fragment.cameraViewModel
                val activity = fragment.requireActivity()
                val provider = viewModel.cameraProvider
                if (provider != null) {
                    // Switch to the other lens only if the device has it.
                    val lensFacing = if (viewModel.lensFacing == 0) 1 else 0
                    // Example: lensFacing 0 targets 1, which needs DEFAULT_BACK_CAMERA; lensFacing
                    // 1, or any non-zero value, targets 0, which needs DEFAULT_FRONT_CAMERA.
                    val available = if (lensFacing != 0) {
                        lensFacing == 1 && provider != null && provider.hasCamera(androidx.camera.core.CameraSelector.DEFAULT_BACK_CAMERA)
                    } else {
                        provider != null && provider.hasCamera(androidx.camera.core.CameraSelector.DEFAULT_FRONT_CAMERA)
                    }
                    if (available) {
                        // lensFacing is stored before bindCamera is called with the activity,
                        // fragment and preview view; when the lens is missing, the stored value
                        // stays as it was and only a short toast appears.
                        viewModel.lensFacing = lensFacing
                        viewModel.bindCamera(activity, fragment, previewView)
                    } else {
                        Toast.makeText(activity, 2131821032, 0).show()
                    }
                }
            }
            else -> {
                // Fallback click makes the shutter button clickable again.
                val view = value as View
                (fragment.binding as CameraBinding).shutterButton.setClickable(true)
                fragment.dialogHeight
            }
        }
    }
}
