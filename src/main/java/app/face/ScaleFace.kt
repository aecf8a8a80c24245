package app.face

import android.graphics.Bitmap

/**
 * Data-class equality compares pixels by reference, since ByteArray has no structural equals.
 */
data class ScaleFace(
    val scaleBitmap: Bitmap,
    val scale_x: Float,
    val scale_y: Float,
    val pixels: ByteArray
)
