/*
 * Sends values from three flows into the camera activity's UI, with the handling chosen by the
 * branch number given at construction. Branch 0 fills the shared prop list and sets up the preview
 * image and prop carousel. Branch 1 opens the result screen or reports failure from the view
 * model's result state. Any other branch turns recording events into posted UI tasks and stops
 * recording once 15000 ms have been recorded. The casts in emit only hold if each instance
 * collects the flow that matches its branch.
 */
package animal.props

import android.net.Uri
import android.view.View
import androidx.camera.video.internal.encoder.DurationTask
import app.dispatch2.DispatchTask
import app.dispatch4.ActionDispatcher
import app.result2.CartoonSuccess
import app.result2.Failure
import app.result2.Result
import app.util2.ViewUtils
import com.torvitec.video.module.animal.props.AnimalProps
import com.torvitec.video.module.animal.props.AnimalPropsCameraVideoActivity
import com.torvitec.video.module.animal.props.AnimalPropsState
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.flow.FlowCollector
import media.picture.PictureError
import media.picture.PictureEvent
import media.picture.PictureProgress
import media.picture.PictureReady

class ActivityFlowCollector(
    private val activity: AnimalPropsCameraVideoActivity,
    private val branch: Int,
) : FlowCollector<Any?> {

    // branch 0: props list, 1: result state, otherwise: recording events
    override suspend fun emit(value: Any?) {
        when (branch) {
            0 -> showProps(value as List<AnimalProps>)

            1 -> {

                val state = value as Result
                if (state is CartoonSuccess) {
                    // A success with a null value does nothing, so the activity stays open.
                    if (state.value != null) {
                        val imageUrl = state.value as AnimalPropsState
                        activity.actionHolder.value.openResult(activity, imageUrl)
                        // The activity closes right after handing the state to openResult, so one
                        // successful result ends this screen.
                        activity.finish()
                    }
                } else if (state is Failure) {
                    activity.handleFailure()
                }
            }

            else -> {
                val event = value as PictureEvent
                if (event is PictureReady) {
                    // The UI work is posted to the root view's queue instead of running inside the
                    // collector.
                    activity.binding.root.post(ActivitySetupRunnable(activity,1))
                } else if (event is PictureError) {
                    activity.binding.root.post(
                        DispatchTask(21, activity, event)
                    )
                } else if (event is PictureProgress) {
                    // Example: 15,200,000,000 ns recorded gives 15200 ms, which is shown as the
                    // duration and, being at least 15000, also stops the recording.
                    val l = TimeUnit.NANOSECONDS.toMillis(event.recordEvent.recordingStats.recordedDurationNanos)
                    val l2 = TimeUnit.NANOSECONDS.toMillis(event.recordEvent.recordingStats.recordedDurationNanos)
                    // postOnAnimation runs the duration update on the next animation frame.
                    activity.contentView.postOnAnimation(
                        DurationTask(activity, l, 2)
                    )
                    if (l2 >= 15000) {
                        activity.videoModel.stopRecordingAfter15Seconds(activity.maxDuration)
                    }
                }
            }
        }
    }
    /**
     * Needs a non-empty list, because element 0 is read and an empty list throws
     * IndexOutOfBoundsException. It suspends while the first prop's image is downloaded.
     */
    suspend fun showProps(propsList: List<AnimalProps>) {
        // Clearing the list before adding keeps entries from a previous emission out of the shared
        // list.
        activity.propList.value.clear()
        activity.propList.value.addAll(propsList)

        activity.emptyView.visibility = View.GONE
        activity.loadingView.visibility = View.GONE
        val cacheFile = ViewUtils.lazyValue
        activity.binding.previewImage.visibility = View.VISIBLE
        val url = propsList[0].imageUrl()
        val bitmapUri = activity.downloadImage(url)
        activity.binding.previewImage.setImageURI(Uri.fromFile(bitmapUri))
        // After addAll, index 0 of the shared list holds the same object as propsList[0], so the
        // path is recorded on the prop that is shown.
        activity.propList.value[0].localPath = bitmapUri.absolutePath
        activity.propRecycler.let { recycler ->
            recycler.adapter = activity.adapterHolder.value
            recycler.setClipChildren(true)
            // apply configures the snap helper and returns it, and run then clears its target and
            // turns off smooth snapping.
            recycler.snapHelper.apply {
                enabled = false
                reset()
                setFlingThresholdVelocity(50f)
            }.run {
                setTargetPosition(-1)
                setTargetOffset(-1f)
                smooth = false
            }

            recycler.addOnScrollListener(
                CollectorAdapter(
                     activity,
                    0
                )
            )
            // Starts at the first prop, which matches the preview image set above.
            recycler.scrollToPosition(0)
            // The snap listener is given the same list that was just copied into the activity.
            recycler.setSnapListener(
                ActionDispatcher(
                    16,
                    activity,
                    propsList
                )
            )
        }
    }

}
