/*
 * Turns the bitmap held in a Ref into a 3-byte-per-pixel array by dropping the fourth byte of each
 * 4-byte pixel. It returns the array in a ScaleFace with both scale factors set to 1.
 */
package app.face

import kotlin.jvm.internal.Ref
import android.graphics.Bitmap
import java.nio.ByteBuffer

suspend fun rgbConvertSuspend(owner: FaceViewModel, holder: Ref.ObjectRef<*>): ScaleFace {
    val bitmap = holder.element as Bitmap
    val buffer = ByteBuffer.allocate(bitmap.byteCount)
    bitmap.copyPixelsToBuffer(buffer)
    val rgba = buffer.array()
    // Example: a 2×2 bitmap at four bytes per pixel gives 16 bytes in rgba and 12 in rgb.
    val rgb = ByteArray(rgba.size / 4 * 3)
    val pixelCount = rgba.size / 4
    // Keep the first three bytes of every 4-byte pixel, dropping the fourth.
    for (index in 0 until pixelCount) {
        val dstIndex = index * 3
        val srcIndex = index * 4
        rgb[dstIndex] = rgba[srcIndex]
        rgb[dstIndex + 1] = rgba[srcIndex + 1]
        rgb[dstIndex + 2] = rgba[srcIndex + 2]
    }
    return ScaleFace(bitmap, 1.0f, 1.0f, rgb)
}
