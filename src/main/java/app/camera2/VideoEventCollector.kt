/*
 * Turns values from a flow into actions on the fragment's UI, depending on a mode fixed at
 * construction. Mode 0 takes the Boolean result of camera setup. Any other mode takes recording
 * events: it posts runnables to the binding's views, publishes the finished file's uri and pushes
 * the recorded time on each status update.
 */
package app.camera2

import android.view.View
import com.torvitec.video.module.album.fragment.CameraVideoFragment
import kotlinx.coroutines.flow.FlowCollector
import app.subscribe.binding.CameraBinding2
import app.util2.ViewUtils
import app.dispatch.RunnableDispatcher
import app.helper.HelperUtils
import java.util.concurrent.TimeUnit
import recording.PictureEvent
import recording.RecordingError
import recording.RecordingFinished
import recording.RecordingStarted
import recording.RecordingStatus
import app.task.SequentialTask

class VideoEventCollector(private val fragment: CameraVideoFragment, val mode: Int) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        when (mode) {
            // Mode 0 casts each value to Boolean, so any other type throws. False leaves the cover
            // view unchanged.
            0 -> { if (value as Boolean) { (fragment.binding as CameraBinding2).coverView.visibility = View.VISIBLE } }
            else -> when (value) {
                is RecordingStarted -> { (fragment.binding as CameraBinding2).coverView.post(RunnableDispatcher(7, fragment)) }
                is RecordingError -> { (fragment.binding as CameraBinding2).coverView.post(SequentialTask(5, fragment, value)) }
                is RecordingFinished -> { ViewUtils.postEvent(UriHolder(HelperUtils.getFileUri(value.file)!!)) }
                is RecordingStatus -> {
                    // Converts recorded nanoseconds to milliseconds. For example, 15,000,000,000
                    // ns gives 15000 ms, which meets the stop threshold below.
                    val millis = TimeUnit.NANOSECONDS.toMillis(value.event.recordingStats.recordedDurationNanos)
                    val elapsed = TimeUnit.NANOSECONDS.toMillis(value.event.recordingStats.recordedDurationNanos)
                    (fragment.binding as CameraBinding2).previewView.postOnAnimation(
                        TimeUpdater(fragment, millis)
                    )
                    // Stop once 15 seconds have been recorded
                    if (elapsed >= 15000L) {
                        // This runs on every status update at or past the threshold, not only the
                        // first one.
                        fragment.viewModel.stopRecordingAfter(fragment.elapsedMillis)
                    }
                }
                else -> {}
            }
        }
    }
}
