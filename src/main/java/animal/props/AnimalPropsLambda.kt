/*
 * Picks one of eight actions for the props camera activity by id and returns the result as Any, so
 * each caller must cast to what its id yields. Ids 0 and 1 run side effects and give Unit, 2 to 4
 * build helper objects, and 5 and above compute sizes from the camera view and the bar height.
 */
package animal.props

import android.view.animation.LinearInterpolator
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import app.album.task.PreviewBindTask
import app.subscribe.binding.CameraBinding3
import app.util2.ViewUtils
import com.torvitec.video.module.action.BaseAction
import com.torvitec.video.module.animal.props.AnimalPropsCameraVideoActivity
import java.util.Formatter
import java.util.Locale
import kotlinx.coroutines.launch

class AnimalPropsLambda(private val activity: AnimalPropsCameraVideoActivity, private val id: kotlin.Int) : () -> Any {
	override operator fun invoke(): Any {
		return when (id) {
			0 -> {
				activity.lifecycleScope.launch {
					activity.refreshPreview()
				}
				Unit
			}
			1 -> {
				ViewUtils.rotateAnimator(
					activity.bitmapView(),
					0f,
					360f,
					500L,
					LinearInterpolator()
				).start()
				val videoRecordViewModel = activity.videoRecordViewModel()
				val binding = activity.binding as CameraBinding3
				val previewView = binding.previewView
				if (videoRecordViewModel.cameraList.size == 0) {
					activity.finish()
				} else {
					// The index wraps around the list. For example, with 2 cameras at index 1 it
					// becomes (1 + 1) % 2 = 0. The preview is then rebound to the new camera in
					// the view model's scope.
					videoRecordViewModel.cameraIndex = (videoRecordViewModel.cameraIndex + 1) % videoRecordViewModel.cameraList.size

					videoRecordViewModel.viewModelScope.launch {
						PreviewBindTask(videoRecordViewModel, activity, previewView).run()
					}
				}
				Unit
			}
			2 -> {
				return Formatter(activity.sb, Locale.CHINA)
			}
			3 -> {
				return StateCollectContinuation(activity)
			}
			4 -> {
				return activity.intent.getSerializableExtra("extra_action") as BaseAction
			}
			5 -> {
				return (activity.cameraView().height * 1.0f).toInt()
			}
			6 -> {
				// This is half the height left beside the bar. A height of 1000 with a bar of 200
				// gives 400f.
				return (activity.cameraView().height - activity.getBarHeight().toInt()) / 2.0f
			}
			else -> {
				return (activity.cameraView().width - activity.getBarHeight().toInt()) / 2.0f
			}
		}
	}
}
