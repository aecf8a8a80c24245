package app.result

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.net.Uri
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.AppContextHolder
import com.coder.ffmpeg.jni.FFmpegCommand
import com.torvitec.video.R
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

/**
 * The result page's saver: saves the result to the gallery (MediaImportJob, MediaStoreSaver),
 * emits the saved Uri (null on failure) through saveResult, and keeps the actions unlocked on
 * this page.
 */
class ResultViewModel : ViewModel() {
    val unlockedActions = HashSet<String>()
    val result = MutableStateFlow<Uri?>(null)
    val saveResult = MutableSharedFlow<Uri?>(extraBufferCapacity = 1)
    val progress = MutableStateFlow(0)

    /** The page's fake save progress: 30 steps of 100 ms. */
    suspend fun trackProgress() {
        for (step in 1..30) {
            delay(100L)
            progress.value = step * 100 / 30
        }
    }

    fun save(request: CheckParam) {
        viewModelScope.launch(Dispatchers.IO) {
            MediaImportJob(this@ResultViewModel, request).run()
        }
    }

    /** Burns the watermark into a video; the source is returned when ffmpeg fails. */
    fun processVideo(source: File): File {
        val logo = File(source.parentFile, "watermark.png")
        watermarkBitmap()?.let { bitmap -> logo.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) } }
        val output = File(source.parentFile, "watermark_" + source.name)
        FFmpegCommand.runCmd(arrayOf("ffmpeg", "-y", "-i", source.absolutePath, "-i", logo.absolutePath,
            "-filter_complex", "overlay=W-w-16:H-h-16", output.absolutePath))
        return if (output.exists() && output.length() > 0) output else source
    }

    companion object {
        suspend fun saveResult(saver: ResultViewModel, request: CheckParam) {
            val uri = MediaStoreSaver(saver, request).save()
            saver.result.value = uri
            saver.saveResult.emit(uri)
        }

        suspend fun reportError(saver: ResultViewModel, message: String?, retry: Boolean) {
            saver.saveResult.emit(null)
        }

        /** Draws the watermark logo into the bottom right corner of a mutable bitmap. */
        fun processBitmap(bitmap: Bitmap) {
            val logo = watermarkBitmap() ?: return
            val width = bitmap.width / 4
            val height = logo.height * width / logo.width.coerceAtLeast(1)
            val scaled = Bitmap.createScaledBitmap(logo, width.coerceAtLeast(1), height.coerceAtLeast(1), true)
            Canvas(bitmap).drawBitmap(scaled, (bitmap.width - scaled.width - 16).toFloat(),
                (bitmap.height - scaled.height - 16).toFloat(), null)
        }

        private fun watermarkBitmap(): Bitmap? =
            BitmapFactory.decodeResource(AppContextHolder.getAppContext().resources, R.drawable.img_watermark_logo)
    }
}
