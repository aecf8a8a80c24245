package app.album.task

import android.annotation.SuppressLint
import android.content.res.Configuration
import androidx.camera.core.G_2
import androidx.camera.core.r_2
import androidx.camera.core.z_2
import androidx.camera.lifecycle.c_2
import androidx.camera.video.A_2
import androidx.camera.video.B_2
import androidx.camera.video.H_2
import androidx.camera.video.L_2
import androidx.camera.video.Q_2
import androidx.camera.video.d_2
import androidx.camera.video.h_2
import androidx.camera.video.l_2
import androidx.camera.video.n_2
import androidx.camera.view.PreviewView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.util.Consumer
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModel
import camera.IdleState
import media.picture.PropVideoProfile
import capabilities.RecorderCapabilities
import captureconfig.CaptureConfig
import app.file.FileUtils
import futures.await
import java.io.File
import java.util.concurrent.ExecutorService
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import options.ConfigBundle
import provider.CameraProviders
import teldevex.IFaceDrawState
import recording.PendingRecordingRequest
import app.util2.AppPaths
import util.Checks
import videospec.VideoSpecBuilder

class VideoRecordViewModel : ViewModel() {
    var cameraProvider: c_2? = null
    var videoCapture: H_2? = null
    var executor: ExecutorService? = null
    var recordingState: Q_2? = null
    var activeRecording: B_2? = null
    var cameraIndex: Int = 0

    val cameraList = ArrayList<PropVideoProfile>()
    /**
     * The path is read on first access and stays fixed afterwards.
     */
    val outputFile by lazy {
        File("$originalVideoPath")
    }
    val scope =
        MutableStateFlow(IdleState)


    val switchFlow =
        scope.asStateFlow()

    /**
     * Keeps the latest recording event; toggleRecording decides what to do from it.
     */
    val recordingListener = Consumer<Q_2> {
        recordingState = it
    }


    suspend fun bindCamera(activity: FragmentActivity, previewView: PreviewView) {

        // The provider is fetched once and reused on later calls.
        cameraProvider = cameraProvider ?: CameraProviders.getInstance(activity).await()

        // An empty list means no selector passed the checks in loadCameraList, so the screen
        // closes instead of binding.
        if (cameraList.size == 0) {
            activity.finish()
            return
        }

        // The index wraps by list size, so cameraIndex can keep growing while switching cameras.
        val cameraSelector: r_2 = cameraList[cameraIndex % cameraList.size].selector
        val profileQuality = cameraList[cameraIndex].qualities[0]

        val quality: h_2 = profileQuality
        val fallbackStrategy = androidx.camera.video.c_2.c

        val qualityChoice =
            profileQuality.let {
                Checks.checkNotNull(it, "quality cannot be null")
                Checks.checkNotNull(fallbackStrategy, "fallbackStrategy cannot be null")
                Checks.checkArgument("Invalid quality: $it", h_2.k.contains(it))

                IFaceDrawState(
                    listOf(it),
                    fallbackStrategy
                )
            }


        // Only h_2.f, h_2.e and h_2.d have a ratio here, and any other quality throws;
        // loadCameraList only ever offers these three. For example, h_2.d gives "V,3:4" in
        // portrait and "H,4:3" in landscape.
        val layoutParams = previewView.layoutParams as ConstraintLayout.LayoutParams
        // 竖屏时以高度为基准，比例的两个数互换
        layoutParams.dimensionRatio =
            if (activity.resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT)
                "V,${
                    when (quality) {
                        h_2.f, h_2.e -> 9
                        h_2.d -> 3
                        else -> throw UnsupportedOperationException()
                    }
                }:${
                    when (quality) {
                        h_2.f, h_2.e -> 16
                        h_2.d -> 4
                        else -> throw UnsupportedOperationException()
                    }
                }"
            else
                "H,${
                    when (quality) {
                        h_2.f, h_2.e -> 16
                        h_2.d -> 4
                        else -> throw UnsupportedOperationException()
                    }
                }:${
                    when (quality) {
                        h_2.f, h_2.e -> 9
                        h_2.d -> 3
                        else -> throw UnsupportedOperationException()
                    }
                }"
        previewView.layoutParams = layoutParams



        val preview = (G_2(2).apply {
            // Uses the same split as the ratio above: 1 for the 16:9 qualities, 0 for the 4:3 one.
            c(
                when (quality) {
                    h_2.f, h_2.e -> 1
                    h_2.d -> 0
                    else -> throw UnsupportedOperationException()
                }
            )
            d(0)

        }.b()).apply {
            D(previewView.surfaceProvider)
        }


        val audioSpec = androidx.camera.video.a_2.a().A()

        val videoSpec = l_2.a().e()

        val recorder =
            VideoSpecBuilder().apply {
                qualitySelector = videoSpec.a

                frameRate = videoSpec.b

                bitrate = videoSpec.c

                aspectRatio = videoSpec.d

                // This replaces the selector copied from videoSpec on line 150, so the quality
                // chosen from the camera profile is the one used.
                qualitySelector = qualityChoice
            }.build()
        val mediaSpec =
            A_2(
                androidx.camera.video.e_2(recorder, audioSpec, -1),
                A_2.Z,
                A_2.Z
            )

        val videoCaptureBuilder =
            H_2(CaptureConfig(ConfigBundle.from(G_2(mediaSpec).e)))

        if (videoCaptureBuilder.y(0)) {
            videoCaptureBuilder.M()

        }
        videoCapture = videoCaptureBuilder

        try {

            cameraProvider?.let {
                // Everything bound before is unbound first, so this binding replaces it.
                it.h()
                it.d(
                    activity,
                    cameraSelector,
                    videoCapture,
                    preview)
            }

        } catch (exc: Throwable) {
            exc.printStackTrace()
        }
    }

    fun releaseCamera() {
        executor?.shutdown()
        cameraProvider?.h()

    }

    suspend fun loadCameraList(activity: FragmentActivity, enableHD: Boolean) {

        cameraProvider = CameraProviders.getInstance(activity).await()
        cameraProvider?.h()// Unbind use cases before rebinding
        // A selector is kept only when the provider reports it and capabilities are present; an
        // exception drops that selector rather than the whole list.
        val cameraProviderLambdaReturns =
            arrayOf(r_2.b, r_2.c).mapNotNull { cameraSelector ->
                try {
                    if (cameraProvider?.g(cameraSelector) == true) {

                        val cameraAdapter = cameraProvider?.d(activity, cameraSelector)?.e
                        val videoCapabilities = cameraAdapter?.Y

                        if (videoCapabilities != null) {

                            val orderedQualities =

                                if (enableHD)
                                    listOf(h_2.f, h_2.e, h_2.d)
                                else
                                    listOf(h_2.d)

                            val supportedQualities =
                                RecorderCapabilities(videoCapabilities)
                                    .getSupportedQualities(z_2.d)

                            // The filter keeps the order returned by getSupportedQualities, so
                            // orderedQualities only limits which qualities are kept; bindCamera
                            // takes the first of them.
                            val qualityToSizeMap = supportedQualities.filter { quality ->
                                orderedQualities.contains(quality)
                            }.toList()

                            PropVideoProfile(cameraSelector, qualityToSizeMap)
                        } else null
                    } else null
                } catch (exc: Throwable) {
                    null
                }
            }
        // Entries are appended, so calling this again adds the cameras a second time.
        cameraList.addAll(cameraProviderLambdaReturns)
    }


    @SuppressLint("MissingPermission")
    fun toggleRecording(activity: FragmentActivity) {


        // A null state or L_2 starts a recording, O_2 goes to the second branch, and any other
        // state throws.
        when (recordingState) {
            is L_2, null -> {
                videoCapture?.let { capture ->
                    FileUtils.prepareFile(outputFile)
                    val file = outputFile
                    Checks.checkNotNull(file, "File can't be null.")
                    val outputFileOptions = n_2(
                        d_2(
                            0L,
                            0L,
                            file
                        )
                    )

                    // Without an executor, no recording is started and nothing is reported.
                    executor?.let { exec ->
                        val pendingRecording = PendingRecordingRequest(
                            activity,
                            capture.I() as A_2,
                            outputFileOptions
                        )
                        Checks.checkNotNull(recordingListener, "Event listener can't be null")
                        pendingRecording.listenerExecutor = exec
                        pendingRecording.eventListener = recordingListener
                        activeRecording = (pendingRecording.recorder as A_2).D(pendingRecording)
                    }
                }

            }

            is androidx.camera.video.O_2 -> {
                activeRecording?.let {
                    // Once d is set, this call throws instead of acting on the recording.
                    if (it.d.get()) {
                        throw IllegalStateException("The recording has been stopped.")
                    }
                    it.e.s(it)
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
        activeRecording?.let {
            // delayMs is only compared with zero; the close happens immediately.
            if (recordingState !is L_2
                && delayMs > 0
            ) {
                it.close()
                activeRecording = null
            }
        }
    }


    companion object {
        val originalVideoPath = run {
            // With baseDir "/a", this gives "/a/video//original_video.mp4", since "/video/" is
            // followed by another separator.
            val videoDir = AppPaths.baseDir + "/video/"

            videoDir+ File.separator + "original_video.mp4"
        }
        val targetVideoPath = run {
            val videoDir = AppPaths.baseDir + "/video/"

            videoDir+ File.separator + "target_video.mp4"
        }
    }
}
