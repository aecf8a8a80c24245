/*
 * Records video with CameraX for a page that owns a PreviewView. loadCameraList probes the front
 * and back cameras for allowed qualities, and bindCamera then binds a preview and a recorder for
 * the camera picked by cameraIndex. toggleRecording and stopRecordingAfter start, pause and close
 * a recording into one fixed file. loadCameraList must finish before bindCamera, which otherwise
 * finishes the activity, and executor must be set before toggleRecording can start anything.
 * Recorder events come back through recordingListener, which keeps the latest non-status event as
 * recordingState and forwards every event to switchFlow.
 */
package app.album.task

import android.annotation.SuppressLint
import android.content.res.Configuration
import androidx.camera.core.CameraSelector
import androidx.camera.core.DynamicRange
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.video.FileOutputOptions
import androidx.camera.video.Quality
import androidx.camera.video.QualitySelector
import androidx.camera.video.Recorder
import androidx.camera.video.Recording
import androidx.camera.video.VideoCapture
import androidx.camera.video.VideoRecordEvent
import androidx.camera.view.PreviewView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.util.Consumer
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModel
import camera.IdleState
import media.picture.PropVideoProfile
import app.file.FileUtils
import androidx.camera.lifecycle.awaitInstance
import java.io.File
import java.util.concurrent.ExecutorService
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import app.util2.AppPaths
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import recording.PictureEvent
import recording.RecordFinalizeEvent
import recording.RecordingStarted
import recording.RecordingStatus

class VideoRecordViewModel : ViewModel() {
    var cameraProvider: ProcessCameraProvider? = null
    var videoCapture: VideoCapture<Recorder>? = null
    /**
     * Never assigned in this class. While it is null, toggleRecording starts nothing, and
     * releaseCamera shuts it down.
     */
    var executor: ExecutorService? = null
    /**
     * Null until the first event arrives. recordingListener writes it on the executor's thread, so
     * it changes later than start() and close() return.
     */
    var recordingState: VideoRecordEvent? = null
    var activeRecording: Recording? = null
    /**
     * Used modulo cameraList.size, so any non-negative value picks a camera. With front and back
     * both present, 3 % 2 = 1 selects the back camera.
     */
    var cameraIndex: Int = 0

    /**
     * Filled by loadCameraList, front camera before back. A second call appends again instead of
     * replacing the list.
     */
    val cameraList = ArrayList<PropVideoProfile>()
    /**
     * Every recording targets this same path, resolved once on first use.
     */
    val outputFile by lazy {
        File("$originalVideoPath")
    }
    /**
     * Starts at IdleState and, as a state flow, keeps only the most recent value. publish emits
     * into it.
     */
    val scope =
        MutableStateFlow<PictureEvent>(IdleState)


    val switchFlow =
        scope.asStateFlow()

    /**
     * Keeps the latest recording event other than a status update; toggleRecording decides what to do from it.
     */
    val recordingListener = Consumer<VideoRecordEvent> {
        if (it !is VideoRecordEvent.Status) recordingState = it
        publish(it)
    }


    suspend fun bindCamera(activity: FragmentActivity, previewView: PreviewView) {

        // Reuses the provider fetched by loadCameraList when there is one.
        cameraProvider = cameraProvider ?: ProcessCameraProvider.awaitInstance(activity)

        // An empty list means loadCameraList hasn't run or no camera passed its checks, so the
        // page is closed.
        if (cameraList.size == 0) {
            activity.finish()
            return
        }

        val cameraSelector: CameraSelector = cameraList[cameraIndex % cameraList.size].selector
        // Takes the profile's first quality. Its order follows the camera's supported list, not
        // the FHD, HD, SD order written in loadCameraList.
        val profileQuality = cameraList[cameraIndex % cameraList.size].qualities[0]

        val quality: Quality = profileQuality

        val qualityChoice =
            profileQuality.let {
                QualitySelector.from(it)
            }


        // Only Quality.FHD, Quality.HD and Quality.SD have a ratio here, and any other quality throws;
        // loadCameraList only ever offers these three. For example, Quality.SD gives "V,3:4" in
        // portrait and "H,4:3" in landscape.
        val layoutParams = previewView.layoutParams as ConstraintLayout.LayoutParams
        // 竖屏时以高度为基准，比例的两个数互换
        layoutParams.dimensionRatio =
            if (activity.resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT)
                "V,${
                    when (quality) {
                        Quality.FHD, Quality.HD -> 9
                        Quality.SD -> 3
                        else -> throw UnsupportedOperationException()
                    }
                }:${
                    when (quality) {
                        Quality.FHD, Quality.HD -> 16
                        Quality.SD -> 4
                        else -> throw UnsupportedOperationException()
                    }
                }"
            else
                "H,${
                    when (quality) {
                        Quality.FHD, Quality.HD -> 16
                        Quality.SD -> 4
                        else -> throw UnsupportedOperationException()
                    }
                }:${
                    when (quality) {
                        Quality.FHD, Quality.HD -> 9
                        Quality.SD -> 3
                        else -> throw UnsupportedOperationException()
                    }
                }"
        previewView.layoutParams = layoutParams



        // Raw integers are passed as the target aspect ratio, split by quality the same way as the
        // layout ratio above. The rotation is fixed instead of being read from the display.
        val preview = (Preview.Builder().apply {
            setTargetAspectRatio(
                when (quality) {
                    Quality.FHD, Quality.HD -> 1
                    Quality.SD -> 0
                    else -> throw UnsupportedOperationException()
                }
            )
            setTargetRotation(0)

        }.build()).apply {
            setSurfaceProvider(previewView.surfaceProvider)
        }


        // The quality chosen from the camera profile is the one the recorder uses.
        val recorder = Recorder.Builder().setQualitySelector(qualityChoice).build()

        val videoCaptureBuilder = VideoCapture.withOutput(recorder)
        // Same fixed rotation as the preview.
        videoCaptureBuilder.targetRotation = 0
        videoCapture = videoCaptureBuilder

        // Binding failures are printed and swallowed, so videoCapture stays set even when nothing
        // is bound.
        try {

            cameraProvider?.let {
                // Clears the probe binding from loadCameraList and any earlier bindCamera call,
                // then binds preview and recorder together.
                it.unbindAll()
                it.bindToLifecycle(
                    activity,
                    cameraSelector,
                    videoCapture,
                    preview)
            }

        } catch (exc: Throwable) {
            exc.printStackTrace()
        }
    }

    /**
     * After this, bindCamera must run again before recording. The executor is not replaced here.
     */
    fun releaseCamera() {
        executor?.shutdown()
        cameraProvider?.unbindAll()

    }

    suspend fun loadCameraList(activity: FragmentActivity, enableHD: Boolean) {

        // Always fetches the provider and unbinds everything, because each probe below binds a
        // camera with no use cases just to read its CameraInfo.
        cameraProvider = ProcessCameraProvider.awaitInstance(activity)
        cameraProvider?.unbindAll()// Unbind use cases before rebinding
        val cameraProviderLambdaReturns =
            arrayOf(CameraSelector.DEFAULT_FRONT_CAMERA, CameraSelector.DEFAULT_BACK_CAMERA).mapNotNull { cameraSelector ->
                try {
                    if (cameraProvider?.hasCamera(cameraSelector) == true) {

                        val cameraAdapter = cameraProvider?.bindToLifecycle(activity, cameraSelector)?.cameraInfo
                        val videoCapabilities = cameraAdapter?.let { Recorder.getVideoCapabilities(it) }

                        if (videoCapabilities != null) {

                            // With enableHD false only SD is allowed. A camera that doesn't list
                            // SD still gets a profile, with an empty quality list.
                            val orderedQualities =

                                if (enableHD)
                                    listOf(Quality.FHD, Quality.HD, Quality.SD)
                                else
                                    listOf(Quality.SD)

                            val supportedQualities =
                                videoCapabilities
                                    .getSupportedQualities(DynamicRange.SDR)

                            // Keeps the capabilities' order. For example, supported [FHD, HD, SD,
                            // UHD] with enableHD true yields [FHD, HD, SD].
                            val qualityToSizeMap = supportedQualities.filter { quality ->
                                orderedQualities.contains(quality)
                            }.toList()

                            PropVideoProfile(cameraSelector, qualityToSizeMap)
                        } else null
                    } else null
                } catch (exc: Throwable) {
                    // A failure while probing drops only that camera from the list.
                    null
                }
            }
        cameraList.addAll(cameraProviderLambdaReturns)
    }


    /**
     * Lint's permission check is suppressed, and this method checks no permission itself.
     */
    @SuppressLint("MissingPermission")
    fun toggleRecording(activity: FragmentActivity) {


        // A null state or Finalize starts a recording, Start goes to the second branch, and any
        // other state throws.
        when (recordingState) {
            is VideoRecordEvent.Finalize, null -> {
                // Without a videoCapture or an executor nothing starts, and no event reaches the
                // page.
                videoCapture?.let { capture ->
                    FileUtils.prepareFile(outputFile)
                    val file = outputFile
                    val outputFileOptions = FileOutputOptions.Builder(file).build()

                    executor?.let { exec ->
                        val pendingRecording = capture.output.prepareRecording(
                            activity,
                            outputFileOptions
                        )
                        // recordingState keeps its old value until the Start event reaches
                        // recordingListener on exec.
                        activeRecording = pendingRecording.start(exec, recordingListener)
                    }
                }

            }

            is VideoRecordEvent.Start -> {
                activeRecording?.let {
                    // Once the recording is closed, this call throws instead of acting on it.
                    it.pause()
                }

            }

            else -> throw IllegalStateException("recordingState in unknown state")
        }
    }

    /**
     * 停止录制
     * @param delayMs 大于0时才会停止
     */
    fun stopRecordingAfter(delayMs: Long) {
        // delayMs only gates the call and nothing waits for it. A Finalize state or a delay of
        // zero or less leaves the recording open.
        activeRecording?.let {
            if (recordingState !is VideoRecordEvent.Finalize
                && delayMs > 0
            ) {
                // Closing makes the recorder finalize the file. The Finalize event reaches
                // recordingListener later, while activeRecording is cleared at once.
                it.close()
                activeRecording = null
            }
        }
    }


    /**
     * Hands a recorder event to the page that collects switchFlow, on the main thread: every event
     * with its statistics as RecordingStatus, then a start as RecordingStarted and a finalize with
     * its file as RecordFinalizeEvent (last, so a state flow keeps it).
     */
    fun publish(event: VideoRecordEvent) {
        // The listener runs on the executor, so launching here moves the emissions onto
        // viewModelScope's main dispatcher and ties them to the ViewModel's life.
        viewModelScope.launch {
            scope.emit(RecordingStatus(event))
            if (event is VideoRecordEvent.Start) scope.emit(RecordingStarted)
            if (event is VideoRecordEvent.Finalize) scope.emit(RecordFinalizeEvent(event.outputResults.outputUri))
        }
    }

    companion object {
        /**
         * Built once from AppPaths.baseDir. With a separator of "/", a base of "/b" gives
         * "/b/video//original_video.mp4".
         */
        val originalVideoPath = run {
            val videoDir = AppPaths.baseDir + "/video/"

            videoDir+ File.separator + "original_video.mp4"
        }
        /**
         * Built the same way as originalVideoPath, with a different file name.
         */
        val targetVideoPath = run {
            val videoDir = AppPaths.baseDir + "/video/"

            videoDir+ File.separator + "target_video.mp4"
        }
    }
}
