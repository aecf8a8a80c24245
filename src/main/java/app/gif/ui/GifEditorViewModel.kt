/*
 * Turns picture actions into an FFmpeg-encoded animation. Each source is decoded at reduced size,
 * fitted onto a black frame of the requested aspect, and saved as a numbered JPEG in a
 * per-instance cache folder, which is then fed to FFmpeg. Frame writing reports 0–80 through
 * stateFlow and leaves 80 in lastProgress. The FFmpeg callbacks below fill the rest of the bar and
 * signal start, cancel, error and completion.
 */
package app.gif.ui

import activity.ActivityStackUtil
import android.app.Application
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ImageDecoder
import android.graphics.Matrix
import android.graphics.RectF
import android.net.Uri
import android.util.Size
import androidx.lifecycle.AndroidViewModel
import com.blankj.utilcode.util.ImageUtils
import app.file.FileUtils
import app.util2.ViewUtils
import app.util2.AlarmConfig
import com.torvitec.video.AppApplication
import com.torvitec.video.module.action.GifPictureAction
import com.coder.ffmpeg.call.IFFmpegCallBack
import com.coder.ffmpeg.jni.FFmpegCommand
import kotlinx.coroutines.flow.MutableStateFlow
import java.io.File
import java.util.UUID
import kotlin.math.roundToInt

class GifEditorViewModel(
    application: Application
) : AndroidViewModel(application), IFFmpegCallBack {

    /**
     * Decode sampling target and frame height in pixels; the frame width is this times the ratio.
     */
    @JvmField
    val targetSize = 500
    /**
     * Share of progress already used before FFmpeg runs: generateGif resets it to 0 and sets it to
     * 80 after the last frame.
     */
    var lastProgress = 0
    /**
     * Random subfolder of the external cache, created on first access, that holds both the frames
     * and outputFile.
     */
    val tempDir = lazy { File((application as AppApplication).externalCacheDir, UUID.randomUUID().toString()) }
    val outputFile = lazy { File(tempDir.value, "${UUID.randomUUID()}.mp4") }
    val stateFlow = MutableStateFlow<GifUiState>(NoneExportOption.INSTANCE)
    var isCancelled = false

    /** The export state the editor screen collects. */
    val saveState: MutableStateFlow<GifUiState>
        get() = stateFlow

    /**
     * Touching tempDir.value here creates the lazy path even if it was never used; the folder is
     * deleted now and also marked for deletion at exit.
     */
    override fun onCleared() {
        FileUtils.delete(tempDir.value)
        tempDir.value.deleteOnExit()
    }

    /**
     * Picks a decoder from the runtime type of source: a Bitmap is returned as is and an Int is a
     * resource id. File, path strings and Uri use ImageDecoder on Pie and later, otherwise a
     * sampled BitmapFactory decode. Anything else gives null.
     */
    fun decodeBitmap(action: GifPictureAction): Bitmap? {
        val src = action.source ?: return null
        // Bitmap 直接返回
        if (src is Bitmap) return src
        if (src is Int) return BitmapFactory.decodeResource(getApplication<AppApplication>().resources, src)
        if (src is File) {
            if (!src.exists()) return null
            return if (AlarmConfig.isPieOrLater()) decodeImageSource(ImageDecoder.createSource(src))
            else decodeFile(src.absolutePath)
        }
        if (src is String) return when {
            ViewUtils.isAssetUri(src) -> {
                val assetPath = src.substring(22)
                getApplication<AppApplication>().assets.open(assetPath).use { input -> BitmapFactory.decodeStream(input) }
            }
            ViewUtils.isValidUrl(src) -> {
                if (AlarmConfig.isPieOrLater()) decodeImageSource(ImageDecoder.createSource(File(src)))
                else decodeFile(src)
            }
            else -> null
        }
        // Uri 处理
        if (src is Uri) {
            if (AlarmConfig.isPieOrLater()) return decodeImageSource(
                ImageDecoder.createSource(getApplication<AppApplication>().contentResolver, src)
            )
            val input = getApplication<AppApplication>().contentResolver.openInputStream(src)
            return input?.use { stream ->
                runCatching {
                    val opts = BitmapFactory.Options().apply { inJustDecodeBounds = true }
                    BitmapFactory.decodeStream(stream, null, opts)
                    opts.inSampleSize = ActivityStackUtil.calculateSampleSize(opts, targetSize, targetSize)
                    opts.inJustDecodeBounds = false
                    // 读取尺寸已耗尽流，需重新打开再解码
                    getApplication<AppApplication>().contentResolver.openInputStream(src)?.use { again ->
                        BitmapFactory.decodeStream(again, null, opts)
                    }
                }.getOrNull()
            }
        }
        return null
    }

    /**
     * Decodes in two passes: bounds only to read the size, then a real decode with inSampleSize
     * chosen for a targetSize square; any exception gives null.
     */
    fun decodeFile(path: String): Bitmap? = runCatching {
        val opts = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        BitmapFactory.decodeFile(path, opts)
        opts.inSampleSize = ActivityStackUtil.calculateSampleSize(opts, targetSize, targetSize)
        opts.inJustDecodeBounds = false
        BitmapFactory.decodeFile(path, opts)
    }.getOrNull()

    /**
     * Any exception from ImageDecoder is caught and turned into null.
     */
    fun decodeImageSource(source: ImageDecoder.Source): Bitmap? = runCatching {
        ImageDecoder.decodeBitmap(source, ScaledHeaderDecodedListener(this))
    }.getOrNull()

    /**
     * Emptying the folder first keeps frames from an earlier run out of this sequence.
     */
    suspend fun generateGif(list: List<GifPictureAction>, ratio: Float, delay: Long) {
        lastProgress = 0
        val dir = tempDir.value
        FileUtils.delete(dir)

        val total = list.size
        var written = 0
        list.forEachIndexed { index, effect ->
            runCatching {
                // A source that fails to decode or throws is skipped without using up a frame
                // number, but progress still advances.
                val src = decodeBitmap(effect) ?: return@runCatching
                // Example: ratio 1.5 gives a 750×500 frame; the width is truncated, not rounded.
                val w = (targetSize * ratio).toInt()
                val h = targetSize
                val size = Size(w, h)
                // The flag is ImageUtils.save's recycle argument. It is true only for the copy
                // drawn here, so a source that is already at the target size is not recycled.
                val bitmap = if (src.width == size.width && src.height == size.height)
                    Pair(src, false)
                else {
                    val b = Bitmap.createBitmap(size.width, size.height, Bitmap.Config.ARGB_8888)
                    val c = Canvas(b)
                    // CENTER scales uniformly and centres the image, leaving black bars when the
                    // aspects differ.
                    val m = Matrix().apply {
                        setRectToRect(
                            RectF(0f, 0f, src.width.toFloat(), src.height.toFloat()),
                            RectF(0f, 0f, size.width.toFloat(), size.height.toFloat()),
                            Matrix.ScaleToFit.CENTER
                        )
                    }
                    c.drawColor(Color.BLACK)
                    c.drawBitmap(src, m, null)
                    Pair(b, true)
                }
                // Counting only successful saves keeps img_0, img_1 … contiguous for FFmpeg's
                // numbered input pattern.
                if (ImageUtils.save(
                    bitmap.first,
                    FileUtils.fileOf("${dir.absolutePath}/img_$written.jpg"),
                    Bitmap.CompressFormat.JPEG,
                    bitmap.second
                )) written++
            }
            if (!isCancelled) {
                val base = lastProgress.coerceIn(0, 80)
                // Four frames from base 0 give 20, 40, 60, 80; a skipped frame still counts as a
                // step.
                val p = base + ((80 - base) * (index + 1) / total.toFloat()).toInt()
                if (index == total - 1) {
                    lastProgress = p
                }
                stateFlow.emit(ProgressExportOption(p, index))
            }
        }

        // A delay of 100 ms gives 10 fps; 150 ms rounds 6.67 up to 7.
        val fps = (1000f / delay).roundToInt()
        val input = dir.absolutePath + "/img_%d.jpg"
        val output = outputFile.value
        FileUtils.delete(output)
        val cmd = "ffmpeg -f image2 -framerate $fps -i $input $output"
        // Arguments come from splitting the command on single spaces; this instance receives the
        // callbacks below.
        FFmpegCommand.runCmd(cmd.split(" ").toTypedArray(), this)
    }

    override fun onError(code: Int, msg: String) {
        stateFlow.value = ErrorExportOption()
    }

    override fun onCancel() {
        stateFlow.value = IdleExportOption.INSTANCE
    }

    /**
     * The start of the run is reported as DoneExportOption, which the state consumer treats as the
     * start.
     */
    override fun onStart() {
        stateFlow.value = DoneExportOption.INSTANCE
    }

    override fun onProgress(progress: Int, timeSec: Long) {
        if (!isCancelled) {
            val base = lastProgress.coerceIn(0, 100)
            // Scales FFmpeg's 0–100 into the share left after lastProgress: base 80 and progress
            // 50 give 90.
            val p = base + (progress / 100f * (100 - base)).toInt()
            stateFlow.value = SeekExportOption(p, timeSec)
        }
    }

    override fun onComplete() {
        stateFlow.value = ReadyExportOption.INSTANCE
    }
}
