package recording

import android.net.Uri
import androidx.camera.video.VideoRecordEvent
import java.io.File

/**
 * What the video recorder's view model (VideoRecordViewModel.scope) tells the camera video page,
 * collected by VideoEventCollector mode 1: before any recording camera.IdleState, then the
 * recorder's events as VideoRecordViewModel.publish turns them.
 */
abstract class PictureEvent

/** A recording started (CameraX's Start event). */
object RecordingStarted : PictureEvent()

/** A recording ended (CameraX's Finalize event); outputUri is the recorded file. */
open class RecordFinalizeEvent(val outputUri: Uri) : PictureEvent()

/** The name VideoEventCollector matches the finalize event by. */
typealias RecordingError = RecordFinalizeEvent

/** A recorded video saved to file. */
class RecordingFinished(val file: File) : PictureEvent()

/** Each event of the recorder, with its recording statistics (the recorded time). */
class RecordingStatus(val event: VideoRecordEvent) : PictureEvent()
