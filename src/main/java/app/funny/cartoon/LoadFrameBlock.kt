package app.funny.cartoon

import android.graphics.Bitmap
import android.util.Size
import app.AppContextHolder
import com.bumptech.glide.Glide
import java.io.ByteArrayOutputStream
import kotlinx.coroutines.CoroutineScope

/**
 * Loads the image at [url] (an effect's result) and gives its JPEG bytes (quality 100) with its
 * size, ready for upload; null when the image can't be loaded.
 */
class LoadFrameBlock(private val url: String) : suspend (CoroutineScope) -> Pair<ByteArray, Size>? {
    override suspend fun invoke(scope: CoroutineScope): Pair<ByteArray, Size>? {
        val bitmap = runCatching {
            Glide.with(AppContextHolder.getAppContext()).asBitmap().load(url).submit().get()
        }.getOrNull() ?: return null
        val bytes = ByteArrayOutputStream().use {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, it)
            it.toByteArray()
        }
        return bytes to Size(bitmap.width, bitmap.height)
    }
}
