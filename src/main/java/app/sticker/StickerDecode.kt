package app.sticker

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.Size
import app.util2.BitmapUtils
import app.util2.ScaleType
import kotlin.math.max
import kotlin.math.min

/** How StickerBitmap decodes its image: [targetSize] is the clip, [scaleMode] how the image meets it. */
class DecodeOptions {
    var targetSize: Size? = null
    var scaleMode: ScaleType = ScaleType.NONE
}

/**
 * Decodes [source] (a path, an asset URI, a Uri or a Bitmap) subsampled to about the target size:
 * EXACTLY keeps at least the target on both sides, otherwise the image fits inside it.
 */
fun BitmapUtils.decodeSampled(context: Context, source: Any?, options: DecodeOptions): Bitmap? {
    if (source is Bitmap) return source
    if (source == null) return null
    val bounds = decodeBounds(context, source)
    val target = options.targetSize
    var sample = 1
    if (target != null && target.width > 0 && target.height > 0 && bounds.outWidth > 0 && bounds.outHeight > 0) {
        val ratio = if (options.scaleMode == ScaleType.EXACTLY) {
            min(bounds.outWidth / target.width, bounds.outHeight / target.height)
        } else {
            max(bounds.outWidth / target.width, bounds.outHeight / target.height)
        }
        while (sample * 2 <= ratio) sample *= 2
    }
    val sampled = BitmapFactory.Options().apply { inSampleSize = sample }
    return decode(context, source, sampled)
}
