package app.util2

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri

object BitmapUtils {
    /** The largest width and height with the ratio width / height = ratio that fit in width x height. */
    @JvmStatic
    fun getCropSize(width: Int, height: Int, ratio: Float): Pair<Int, Int> =
        if (width.toFloat() / height > ratio) Pair((height * ratio).toInt(), height) else Pair(width, (width / ratio).toInt())

    /**
     * The size of an image without decoding it: source is an asset URI (file:///android_asset/…),
     * a file path, a Uri, a drawable resource id or a Bitmap.
     */
    @JvmStatic
    fun decodeBounds(context: Context, source: Any): BitmapFactory.Options {
        val options = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        if (source is Bitmap) options.apply { outWidth = source.width; outHeight = source.height } else decode(context, source, options)
        return options
    }

    /** Decodes [source] (an asset URI or a file path, a Uri or a drawable resource id) with [options]; null for any other. */
    @JvmStatic
    fun decode(context: Context, source: Any, options: BitmapFactory.Options): Bitmap? = when (source) {
        is String -> if (ViewUtils.isAssetUri(source)) {
            context.assets.open(source.substring(22)).use { BitmapFactory.decodeStream(it, null, options) }
        } else {
            BitmapFactory.decodeFile(source, options)
        }
        is Uri -> context.contentResolver.openInputStream(source)?.use { BitmapFactory.decodeStream(it, null, options) }
        is Int -> BitmapFactory.decodeResource(context.resources, source, options)
        else -> null
    }
}
