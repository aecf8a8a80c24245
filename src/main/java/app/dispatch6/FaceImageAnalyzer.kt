/*
 * Feeds camera frames to an ML Kit face detector. analyze drops frames while busy is set;
 * otherwise it wraps the frame with its rotation and starts detection. The success and failure
 * callbacks run through mainExecutor and receive this analyzer, so they can read and update its
 * public fields. The frame is closed once the detection task completes, whether it succeeded or
 * failed.
 */
package app.dispatch6

import android.app.ActivityManager
import android.content.Context
import android.os.SystemClock
import android.util.Log

import androidx.camera.core.ExperimentalGetImage
import androidx.camera.core.ImageProxy

import app.util.Dispatcher

import com.google.android.gms.tasks.TaskExecutors
import com.google.mlkit.vision.common.InputImage
import com.google.mlkit.vision.face.FaceDetection
import com.google.mlkit.vision.face.FaceDetector
import com.google.mlkit.vision.face.FaceDetectorOptions

import q3.CancelableTask

class FaceImageAnalyzer(context: Context) {
    val activityManager: ActivityManager =
        context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
    @JvmField
    val mainExecutor: CancelableTask = CancelableTask(TaskExecutors.MAIN_THREAD)

    @JvmField
    val faceDetector: FaceDetector

    @JvmField
    var busy = false
    @JvmField
    var rotation = 0

    @JvmField
    var startTime = 0L
    @JvmField
    var endTime = 0L

    @JvmField
    var lastStartTime = 0L
    @JvmField
    var lastEndTime = 0L

    var frameCount = 0

    @JvmField
    var minLatency = Long.MAX_VALUE
    @JvmField
    var minDetectTime = Long.MAX_VALUE
    @JvmField
    var frameListener: Dispatcher? = null

    init {
        val faceDetectorOptions = FaceDetectorOptions.Builder().setLandmarkMode(2).setContourMode(1).setClassificationMode(1).setMinFaceSize(1.0f).build()
        faceDetector = FaceDetection.getClient(faceDetectorOptions)

        Log.v("LogTagForTest", "Face detector options: $faceDetectorOptions")
    }

    @ExperimentalGetImage
    fun analyze(imageProxy: ImageProxy) {
        val analyzeStartTimestamp = SystemClock.elapsedRealtime()
        // A dropped frame is still closed, so the camera can keep delivering later frames.
        if (busy) {
            imageProxy.close()
            return
        }
        // Throws if the proxy holds no media image.
        val mediaImage = imageProxy.image!!
        val rotationDegrees = imageProxy.imageInfo.rotationDegrees
        // JPEG frames are decoded and rotated, YUV_420_888 frames keep their rotation with the image.
        val image = InputImage.fromMediaImage(mediaImage, rotationDegrees)
        val result = faceDetector.process(image)
        // Taken after process() is issued, so the span from analyzeStartTimestamp covers wrapping
        // the image and submitting the task.
        val detectStartTimestamp = SystemClock.elapsedRealtime()
        // The complete listener fires after success or failure and closes the frame in both cases.
        // It is registered without an executor, so it runs on the main thread.
        result
            .addOnSuccessListener(
                mainExecutor,
                FullScreenCallback(analyzeStartTimestamp, detectStartTimestamp, this)
            )
            .addOnFailureListener(mainExecutor, AppOpenCallback(0, this))
            .addOnCompleteListener { imageProxy.close() }
    }
}
