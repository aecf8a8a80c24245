/*
 * Waits 100 ms, then decodes the given action result into a bitmap using the recorder's last size
 * and timeout, returning null rather than throwing if any step fails.
 */
package app.aging2

import android.graphics.Bitmap
import app.image.DecodeDefaults
import app.result2.ActionResult
import app.result2.ActionResults
import kotlinx.coroutines.delay

class AgingBitmapLoader(private val sourceImage: ActionResult?, private val owner: AgingVideoRecorder) {
    suspend fun load(): Bitmap? {
        delay(100L)
        // If valueOr yields null, the !! throws here and runCatching turns that into a null
        // bitmap.
        return runCatching {
            com.bumptech.glide.d_2.G(
                ActionResults.valueOr(sourceImage, null)!!,
                owner.lastSize,
                true,
                owner.timeoutMs.toLong(),
                DecodeDefaults.current()
            )
        }.getOrNull() as Bitmap?
    }
}
