package app.face

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import java.io.File

/**
 * Data-class equality compares pixels by reference, since ByteArray has no structural equals.
 */
data class ScaleFace(
    val scaleBitmap: Bitmap,
    val scale_x: Float,
    val scale_y: Float,
    val pixels: ByteArray
) {
    companion object {
        /** The width and height of an image file, read without decoding its pixels. */
        @JvmStatic
        fun getImageSize(file: File): IntArray {
            val options = BitmapFactory.Options().apply { inJustDecodeBounds = true }
            BitmapFactory.decodeFile(file.absolutePath, options)
            return intArrayOf(options.outWidth, options.outHeight)
        }
    }
}
