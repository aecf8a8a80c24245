package app.ai.figure

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import com.blankj.utilcode.util.ImageUtils
import com.torvitec.video.common.network.body.ImageScale
import java.io.File
import kotlinx.coroutines.CoroutineScope

/**
 * Crops the source photo to the centred window of the chosen ratio (width / height), at most
 * 1024 px on its longer side, and writes it as a JPEG to dst; returns dst.
 */
class ScaleImageCoroutine(
    private val source: File,
    private val scaleType: ImageScale,
    private val viewModel: AIFigureViewModel,
    private val dst: File,
) : suspend (CoroutineScope) -> File {
    override suspend fun invoke(scope: CoroutineScope): File {
        val bitmap = BitmapFactory.decodeFile(source.absolutePath)
            ?: throw IllegalStateException("can't decode ${source.absolutePath}")
        val ratio = scaleType.ratioValue
        var width = bitmap.width
        var height = (width / ratio).toInt()
        if (height > bitmap.height) {
            height = bitmap.height
            width = (height * ratio).toInt()
        }
        val cropped = Bitmap.createBitmap(bitmap, (bitmap.width - width) / 2, (bitmap.height - height) / 2, width, height)
        val scale = minOf(1f, 1024f / maxOf(width, height))
        val scaled = Bitmap.createScaledBitmap(cropped, (width * scale).toInt().coerceAtLeast(1), (height * scale).toInt().coerceAtLeast(1), true)
        ImageUtils.save(scaled, dst, Bitmap.CompressFormat.JPEG)
        return dst
    }
}
