/*
 * Turns an aging action into video frames and result state. process starts frame preparation on a
 * background coroutine. onFrame renders each incoming Picture into a reused ARGB bitmap and writes
 * it as a numbered JPEG into imageDir. cancel tears everything down, including any FFmpeg command
 * and the work directory. Observers get results from interactionPipeline, a state flow fed by two
 * collect jobs from the action requests. The atomic flags carry run state between these entry
 * points; once cancel sets isFinished, onFrame writes no more frames.
 */
package app.aging2

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Picture
import android.graphics.PorterDuff
import android.graphics.Rect
import android.graphics.RectF
import android.util.Size
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.SharingStarted
import app.core.TypedHolder
import app.face.ActionProcessor
import app.result2.ActionResult
import app.file.FileUtils
import app.frame.FrameListener
import app.AppContextHolder
import androidx.emoji2.text.AssetSource
import app.alpha.BlendFilterRenderer
import app.result2.IdleState
import com.torvitec.video.module.action.AgingBodySegAction
import com.torvitec.video.module.action.BaseAction
import com.torvitec.video.module.face.SimpleDetectExtra
import com.coder.ffmpeg.jni.FFmpegCommand
import java.io.File
import java.util.LinkedList
import java.util.Locale
import java.util.concurrent.Semaphore
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import okio.buffer
import okio.sink

class AgingVideoRecorder : ActionProcessor(), FrameListener {
    /**
     * Given to every AgingBitmapLoader load as its timeout, converted to Long.
     */
    val timeoutMs = 30000
    val outputName = "result_video.mp4"

    lateinit var workDir: File
    lateinit var inputFile: File
    lateinit var outputFile: File
    lateinit var tempFile: File
    lateinit var imageDir: File
    lateinit var audioFile: File
    lateinit var thumbFile: File
    lateinit var framesFile: File

    var bodySegTask: BlendFilterRenderer? = null
    val sourceSize = Size(720, 1280)
    var targetSize = Size(0, 0)
    /**
     * Reused across onFrame calls. The canvas always draws into previewFrame and is dropped
     * whenever that bitmap is replaced.
     */
    var previewFrame: Bitmap? = null
    var canvasFrame: Canvas? = null
    var frameIndex = 0
    val encodeLock = Semaphore(1)

    val isRunning = AtomicBoolean(false)
    val isPaused = AtomicBoolean(false)
    val isFinished = AtomicBoolean(false)
    val isCancelled = AtomicBoolean(false)
    val isCompleted = AtomicBoolean(false)
    @Transient
    var maskBitmap: Bitmap? = null
    @Transient
    var outputBitmap: Bitmap? = null
    /**
     * Emptied by cancel.
     */
    @JvmField val pendingFrames = LinkedList<ImageSource>()
    var cropRect = Rect()
    /**
     * Passed as the size to each AgingBitmapLoader load. It starts at Int.MIN_VALUE in both
     * dimensions.
     */
    var lastSize = Size(Int.MIN_VALUE, Int.MIN_VALUE)

    // Action events relayed through two stages and held as state, starting idle
    val interactionPipeline: Flow<Any> = run {
        // Both stages are cold, but stateIn with Eagerly starts collecting in viewModelScope as
        // soon as the recorder exists. Only the latest value is kept, so a late observer sees the
        // current state, not the history.
        val source = flow<ActionResult> { AgingCollectJob(requests, this@AgingVideoRecorder).run(this) }
        flow<Any> { AgingStateCollectJob(source, this@AgingVideoRecorder).run(this) }
            .stateIn(this@AgingVideoRecorder.viewModelScope, SharingStarted.Eagerly, IdleState.INSTANCE)
    }

    override fun observeResult(): Flow<*> = interactionPipeline

    override fun onFrame(frameIndex: Int, payload: TypedHolder) {
        // Once cancel has set isFinished, frames are ignored entirely.
        if (isFinished.get()) return

        System.currentTimeMillis()

        val picture = payload.payload as Picture
        var frameBitmap = this.previewFrame

        // A new bitmap is needed on first use, after a recycle, or when the picture size changes.
        // For example, a 720x1280 bitmap followed by a 1080x1920 picture triggers one.
        val needsNewBitmap = frameBitmap == null || frameBitmap.isRecycled ||
                frameBitmap.width != picture.width || frameBitmap.height != picture.height

        if (needsNewBitmap) {
            // The old canvas is cleared and dropped before its bitmap is recycled, so the canvas
            // is rebuilt below for the new bitmap.
            this.canvasFrame?.drawColor(0, PorterDuff.Mode.CLEAR)
            frameBitmap?.recycle()
            this.canvasFrame = null
            frameBitmap = Bitmap.createBitmap(picture.width, picture.height, Bitmap.Config.ARGB_8888)
        }
        this.previewFrame = frameBitmap

        val canvas = this.canvasFrame
        // A reused canvas is cleared to transparent so the previous frame does not show through
        // the new picture.
        if (canvas != null) {
            canvas.drawColor(0, PorterDuff.Mode.CLEAR)
        } else {
            this.canvasFrame = Canvas(this.previewFrame!!)
        }

        // Checked again so that a cancel landing while the bitmap was being prepared still stops
        // the write.
        if (!isFinished.get()) {
            val outCanvas = this.canvasFrame!!
            val outBitmap = this.previewFrame!!
            picture.draw(outCanvas)

            val frameSubDir = this.imageDir
            // The frameIndex parameter, not the field, names the file. It is zero-padded to at
            // least three digits: 7 becomes img_007.jpg, while 1234 stays img_1234.jpg.
            val frameName = String.format(Locale.US, "img_%03d.jpg", frameIndex)
            val frameFile = File(frameSubDir, frameName)
            // If ensureFile returns false, this frame is skipped without any error.
            if (FileUtils.ensureFile(frameFile)) {
                // use closes the buffered sink after the full-quality JPEG is written.
                frameFile.sink().buffer().outputStream().use { outStream ->
                    outBitmap.compress(Bitmap.CompressFormat.JPEG, 100, outStream)
                }
            }
        }

        System.currentTimeMillis()
    }

    override fun cancel() {
        // workDir must be assigned before cancel runs, or reading the lateinit throws. Setting
        // isFinished before the deletion keeps onFrame from writing into the directory being
        // removed.
        super.cancel()
        bodySegTask?.cancel()
        isRunning.set(false)
        isCompleted.set(false)
        pendingFrames.clear()
        isFinished.compareAndSet(false, true)
        FFmpegCommand.cancel()
        this.workDir.deleteRecursively()
        this.maskBitmap?.recycle()
        this.outputBitmap?.recycle()
    }

    override fun reset() {
        isPaused.set(false)
    }

    override fun finish() {
        // Only marks the recorder paused and drops the seg task reference without cancelling it.
        // reset clears the pause flag again.
        isPaused.compareAndSet(false, true)
        bodySegTask = null
    }

    override suspend fun process(action: BaseAction, extra: SimpleDetectExtra): Any? {
        val agingAction = action as AgingBodySegAction
        System.currentTimeMillis()
        // The launch is not awaited, so process returns Unit at once. Frame preparation continues
        // on Default until it ends or viewModelScope is cancelled.
        viewModelScope.launch(Dispatchers.Default) {
            PrepareBlendFrames(this@AgingVideoRecorder, agingAction, extra).run(this)
        }
        return Unit
    }

    // The template's frame images for the frame loader, and the frame rate its composition gives
    // the encoder
    val contextHelper = AssetSource(AppContextHolder.getContext(), false)
    var frameRate = 30

    companion object {
        /**
         * Returns a new frame-size bitmap with sourceBitmap drawn into it. The source is scaled so
         * that targetRect covers cropRect, then shifted so that targetRect's centre lands on
         * cropRect's centre.
         */
        fun drawScaledFrame(recorder: AgingVideoRecorder, frameSize: Size, targetRect: RectF, sourceBitmap: Bitmap): Bitmap {
            val bitmap = Bitmap.createBitmap(frameSize.width, frameSize.height, Bitmap.Config.ARGB_8888)
            val crop = recorder.cropRect
            // The larger ratio makes the scaled target cover the crop on both axes. For a 400x400
            // crop and a 200x100 target, max(2, 4) gives 4, so the target becomes 800x400.
            val scale = Math.max(crop.width().toFloat() / targetRect.width(), crop.height().toFloat() / targetRect.height())
            val targetCenterX = targetRect.centerX()
            val targetCenterY = targetRect.centerY()

            // Scaling comes first in the matrix, so the offset uses the scaled centre. With crop
            // centre (360, 640), target centre (100, 50) and scale 4, dx is -40 and dy is 440.
            val dx = crop.centerX().toFloat() - targetCenterX * scale
            val dy = crop.centerY().toFloat() - targetCenterY * scale

            if (sourceBitmap.height * scale > frameSize.height) {
                frameSize.height
            }

            val canvas = Canvas(bitmap)
            val matrix = Matrix()
            matrix.postScale(scale, scale)
            matrix.postTranslate(dx, dy)

            // Flag value 3 combines anti-aliasing and bitmap filtering, which smooths the scaled
            // drawing.
            val paint = Paint(3)
            canvas.drawBitmap(sourceBitmap, matrix, paint)

            targetRect.toString()
            crop.toString()
            return bitmap
        }
    }
}
