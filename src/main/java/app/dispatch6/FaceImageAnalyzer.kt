package app.dispatch6

import android.app.ActivityManager
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.ImageFormat
import android.graphics.Matrix
import android.os.SystemClock
import android.util.Log

import androidx.camera.core.m0_2

import app.util.Dispatcher

import com.google.android.gms.common.internal.Preconditions
import com.google.android.gms.internal.mlkit_vision_common.zzlg
import com.google.android.gms.internal.mlkit_vision_common.zzli
import com.google.android.gms.tasks.TaskExecutors
import com.google.mlkit.vision.face.internal.FaceDetectorImpl

import q3.CancelableTask

class FaceImageAnalyzer(context: Context) {
    val activityManager: ActivityManager =
        context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
    val mainExecutor: CancelableTask = CancelableTask(TaskExecutors.MAIN_THREAD)

    val faceDetector: FaceDetectorImpl

    /**
     * While true, analyze drops the frame before any conversion or detection.
     */
    var busy = false
    var rotation = 0

    var startTime = 0L
    var endTime = 0L

    var lastStartTime = 0L
    var lastEndTime = 0L

    var frameCount = 0

    /**
     * Starts at Long.MAX_VALUE so the first measured value is always smaller.
     */
    var minLatency = Long.MAX_VALUE
    var minDetectTime = Long.MAX_VALUE
    var frameListener: Dispatcher? = null

    init {
        val faceDetectorOptions = V7.d_2(2, 1, 1, 1.0f)
        faceDetector = com.bumptech.glide.d_2.t(faceDetectorOptions)

        Log.v("LogTagForTest", "Face detector options: $faceDetectorOptions")
    }

    fun analyze(imageProxy: m0_2) {
        // Taken before the busy check, so the success callback's start time covers conversion as
        // well as detection.
        val analyzeStartTimestamp = SystemClock.elapsedRealtime()
        if (busy) {
            return
        }
        val mediaImage = imageProxy.e.U()!!
        val rotationDegrees = imageProxy.v.e()
        var image: T7.a_2? = null

        val conversionStartTimestamp = SystemClock.elapsedRealtime()
        Preconditions.checkNotNull(mediaImage, "Please provide a valid image")
        var rotateValid = false
        // Only 0, 90, 180 and 270 set the flag. Any other value fails the check below with
        // IllegalArgumentException.
        when (rotationDegrees) {
            0, 90, 180, -> {
                rotateValid = true
            }

            270,
                -> {
                rotateValid = true
            }
        }
        Preconditions.checkArgument(
            rotateValid,
            "Invalid rotation. Only 0, 90, 180, 270 are supported currently."
        )
        Preconditions.checkArgument(
            mediaImage.format == ImageFormat.JPEG || mediaImage.format == ImageFormat.YUV_420_888,
            "Only JPEG and YUV_420_888 are supported now"
        )
        // This is the byte size reported below. JPEG uses the plane's limit. YUV_420_888 adds half
        // the Y size for the quarter-size U and V planes, so a Y limit of 307200 gives 460800.
        val ySize = if (mediaImage.format == ImageFormat.JPEG) {
            val limit = mediaImage.planes[0].buffer.limit()
            Preconditions.checkArgument(mediaImage.format == ImageFormat.JPEG, "Only JPEG is supported now")
            val jpegPlanes = mediaImage.planes
            if (jpegPlanes == null || jpegPlanes.size != 1) {
                throw IllegalArgumentException("Unexpected image format, JPEG should have exactly 1 image plane")
            }
            val buffer = jpegPlanes[0].buffer
            // Rewinding makes the copy start at byte 0 even if the buffer was read before.
            buffer.rewind()
            val remaining = buffer.remaining()
            val bytes = ByteArray(remaining)
            buffer.get(bytes)
            // decodeByteArray returns null for undecodable bytes, and the width read then throws.
            val bitmap = BitmapFactory.decodeByteArray(bytes, 0, remaining)
            val width = bitmap.width
            val height = bitmap.height
            // The JPEG path rotates the pixels themselves. Filtering smooths the resampling, and
            // 90 or 270 swaps width and height.
            val rotatedBitmap = if (rotationDegrees == 0) {
                Bitmap.createBitmap(bitmap, 0, 0, width, height)
            } else {
                val matrix = Matrix()
                matrix.postRotate(rotationDegrees.toFloat())
                Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true)
            }
            image = T7.a_2(rotatedBitmap)
            limit
        } else {
            val planes = mediaImage.planes
            for (plane in planes) {
                if (plane.buffer != null) {
                    plane.buffer.rewind()
                }
            }
            val width = mediaImage.width
            val height = mediaImage.height
            // Unlike the JPEG path, pixels stay unrotated and the rotation is passed with the
            // image.
            image = T7.a_2(mediaImage, width, height, rotationDegrees)
            3 * mediaImage.planes[0].buffer.limit() / 2
        }
        zzli.zza(
            zzlg.zzb("vision-common"),
            mediaImage.format,
            5,
            conversionStartTimestamp,
            mediaImage.height,
            mediaImage.width,
            ySize,
            rotationDegrees
        )
        val result = faceDetector.a(image)
        // Taken after the detection task is created, not when it finishes.
        val detectStartTimestamp = SystemClock.elapsedRealtime()
        // Success and failure callbacks run on the main thread. The complete listener gets
        // imageProxy after either outcome.
        result
            .addOnSuccessListener(
                mainExecutor,
                FullScreenCallback(analyzeStartTimestamp, detectStartTimestamp, this)
            )
            .addOnFailureListener(mainExecutor, AppOpenCallback(0, this))
            .addOnCompleteListener(z7.f_2(imageProxy))
    }
}
