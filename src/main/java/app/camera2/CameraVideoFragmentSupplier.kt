/*
 * Supplies values for CameraVideoFragment by action code: a Formatter over the worker lazy's
 * StringBuilder, a launched state collection, or a camera switch. The switch spins the rotate
 * icon, cycles viewModel.cameraIndex through cameraList, and navigates up when the list is empty.
 */
package app.camera2

import android.view.animation.LinearInterpolator
import androidx.lifecycle.coroutineScope
import androidx.navigation.fragment.findNavController
import androidx.lifecycle.viewModelScope
import app.album.task.PreviewBindTask
import app.subscribe.binding.CameraBinding2
import app.util2.ViewUtils
import com.torvitec.video.module.album.fragment.CameraVideoFragment
import kotlinx.coroutines.launch
import java.util.Formatter
import java.util.Locale

class CameraVideoFragmentSupplier(
    private val fragment: CameraVideoFragment,
    private val action: Int
) : Function0<Any> {
    override fun invoke(): Any {
        return when (action) {
            0 -> {
                val recorderLazy = fragment.workerLazy
                val value = recorderLazy.value
                // workerLazy must hold a StringBuilder; the Formatter writes into it using English
                // rules for numbers.
                Formatter(value as StringBuilder, Locale.ENGLISH)
            }
            // launch returns at once, so Unit is returned before collectStateJob has run.
            1 -> {
                // Collection is launched in the coroutineScope of the fragment lifecycle.
                fragment.lifecycle.coroutineScope.launch {
                    collectStateJob(fragment)
                }
                Unit
            }
            2 -> {
                fragment.dialogHeight
                Unit
            }
            else -> {
                val binding = fragment.binding as CameraBinding2
                val interpolator = LinearInterpolator()
                ViewUtils.animateRotation(
                    binding.rotateView, 0.0f,
                    360.0f, 500L, interpolator
                ).start()
                val viewModel = fragment.viewModel
                val activity = fragment.requireActivity()
                val previewView = (fragment.binding as CameraBinding2).previewView
                // Checking for an empty list also keeps the modulo below from dividing by zero.
                // Example: with 3 cameras and index 2, the next index is (2 + 1) % 3 = 0, wrapping
                // to the first camera.
                val cameras = viewModel.cameraList
                // With no cameras, the screen navigates up and nothing is rebound.
                if (cameras.size == 0) {
                    fragment.findNavController().navigateUp()
                    Unit
                } else {
                    // Move to the next camera and rebind the preview.
                    viewModel.cameraIndex = (viewModel.cameraIndex + 1) % cameras.size
                    viewModel.viewModelScope.launch {
                        PreviewBindTask(
                            viewModel,
                            activity,
                            previewView
                        )
                    }
                }
                Unit
            }
        }
    }
}
