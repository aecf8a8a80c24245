/*
 * Loads a bitmap for the cache entry's name and emits it once to the collector, emitting null when
 * the load throws or yields nothing.
 */
package app.priteto

import android.graphics.Bitmap
import com.bumptech.glide.d_2
import kotlinx.coroutines.flow.FlowCollector

class BitmapLoadCoroutine(private val source: CacheEntryRef) {
    suspend operator fun invoke(state: FlowCollector<Bitmap?>) {
        val result = try {
            d_2.H(source.name, null, null, 14)
        } catch (e: Throwable) {
            e.printStackTrace()
            null
        }
        if (result != null) {
            state.emit(result)
        } else {
            state.emit(null)
        }
    }
}
