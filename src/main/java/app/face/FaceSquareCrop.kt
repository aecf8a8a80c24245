/*
 * Crops a bitmap to a square around a face box, or to a centered square when no box is given. With
 * a box, it clamps the box to the bitmap and grows it toward a square up to 1.5 times its longer
 * side. It then clamps the result at the bitmap edges again. When that leaves a clearly non-square
 * crop, or a pass reset a side to the face box, the crop is centered on a black square canvas.
 */
package app.face

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Rect
import androidx.camera.core.impl.utils.executor.i_2
import com.velvotec.bean.Face
import com.blankj.utilcode.util.ImageUtils
import kotlin.math.roundToInt
import kotlin.math.max
import kotlin.math.min

/**
 * Returns the receiver itself, not a new bitmap, in three cases: when the i_2.i check fails, when
 * there is no region and it is already square, or when the padded box equals the whole bitmap.
 */
fun Bitmap.faceSquareCrop(cropRegion: Face?): Bitmap {
    val faceBitmap = this
    if (!i_2.i(faceBitmap)) {
        return this
    }
    if (cropRegion == null) {
        if (faceBitmap.width.toFloat() / faceBitmap.height == 1f) {
            return faceBitmap
        }
        val size = if (faceBitmap.width < faceBitmap.height) {
            faceBitmap.width
        } else {
            faceBitmap.height
        }
        // The side is the shorter dimension, so a 400x300 bitmap gives size 300, left 50 and top
        // 0, which is the centered 300x300 block.
        val left = (faceBitmap.width - size) / 2
        val top = (faceBitmap.height - size) / 2
        return ImageUtils.clip(faceBitmap, left, top, size, size, false)
    }

    val bitmapRect = Rect(0, 0, faceBitmap.width, faceBitmap.height)
    val imageRect = cropRegion.rect

    val imageWidth = imageRect.width()
    val imageHeight = imageRect.height()
    "image rect:" + imageRect + ", width:" + imageWidth + ", height:" + imageHeight

    // Clamp the face box into the bitmap so that later sizes and the final clip stay inside it.
    if (imageRect.left < bitmapRect.left) {
        imageRect.left = bitmapRect.left
    }

    if (imageRect.right > bitmapRect.right) {
        imageRect.right = bitmapRect.right
    }

    if (imageRect.top < bitmapRect.top) {
        imageRect.top = bitmapRect.top
    }

    if (imageRect.bottom > bitmapRect.bottom) {
        imageRect.bottom = bitmapRect.bottom
    }

    // cr is the longer side of the clamped face box and br the longer side of the bitmap, so the
    // square target never has to exceed br.
    val cr = max(imageRect.height(), imageRect.width())
    val br = max(bitmapRect.width(), bitmapRect.height())

    val cropSize1 = cr.toFloat()
    var radio = 1.5f

    // Enlarge the face area by up to 1.5x, shrinking the factor until it fits the bitmap
    while (((cropSize1 * radio).roundToInt()) > br && radio > 1.0) {
        radio -= 0.1f
    }
    // Example: cr 200 and br 260 try 300, then 280, then stop at a factor of about 1.3, giving
    // 260.
    val cropSize = (cropSize1 * radio).roundToInt()

    // Falls back to the face's own longer side if even the last factor tried overshoots the
    // bitmap.
    val size = if (cropSize <= br) {
        cropSize
    } else {
        cr
    }

    "cr:" + cr + ", cropSize1:" + cropSize1 + ", radio:" + radio + ", cropSize:" + cropSize + ", size:" + size

    // Half of each missing span goes on each side, and integer division drops an odd pixel. A
    // 200x160 face with size 260 gets paddings 30 and 50 and becomes 260x260.
    val leftPadding = (size - imageRect.width()) / 2
    val topPadding = (size - imageRect.height()) / 2

    val paddingRect = Rect(imageRect)
    paddingRect.left = paddingRect.left - leftPadding
    paddingRect.right = paddingRect.right + leftPadding
    paddingRect.top = paddingRect.top - topPadding
    paddingRect.bottom = paddingRect.bottom + topPadding

    "padding rect:" + paddingRect + ", left p:" + leftPadding + ", top p:" + topPadding + ", width:" + paddingRect.width() + ", height:" + paddingRect.height()

    var resultBitmap: Bitmap? = null
    var isOffset = false
    // Each pass clamps the padded box to the bitmap, which can cut it to a rectangle near an edge.
    // The loop ends once the bitmap contains the box.
    while (true) {
        val offsetLeft = (paddingRect.left - bitmapRect.left)
        val offsetTop = (paddingRect.top - bitmapRect.top)
        val offsetRight = (paddingRect.right - bitmapRect.right)
        val offsetBottom = (paddingRect.bottom - bitmapRect.bottom)

        val paddingLeft = if (offsetLeft < 0) bitmapRect.left else paddingRect.left
        val paddingRight = if (offsetRight > 0) bitmapRect.right else paddingRect.right
        val paddingTop = if (offsetTop < 0) bitmapRect.top else paddingRect.top
        val paddingBottom = if (offsetBottom > 0) bitmapRect.bottom else paddingRect.bottom

        paddingRect.set(paddingLeft, paddingTop, paddingRight, paddingBottom)
        "new rect：" + paddingRect

        // isOffset is cleared on each pass so it reflects only the last clamp. A side more than
        // one pixel shorter than the face box is reset to the face box's extent.
        isOffset = false
        if (imageRect.height() - paddingRect.height() > 1) {
            paddingRect.top = imageRect.top
            paddingRect.bottom = imageRect.bottom
            isOffset = true
        }

        if (imageRect.width() - paddingRect.width() > 1) {
            paddingRect.left = imageRect.left
            paddingRect.right = imageRect.right
            isOffset = true
        }

        if (bitmapRect.contains(paddingRect)) break
    }

    when {
        resultBitmap != faceBitmap -> {
            resultBitmap = when {
                (paddingRect == bitmapRect) -> {
                    faceBitmap
                }

                else -> {
                    // Width and height are rounded down to even values, so a 261-pixel side is
                    // clipped to 260.
                    ImageUtils.clip(faceBitmap,
                        paddingRect.left, paddingRect.top, paddingRect.width() / 2 * 2, paddingRect.height() / 2 * 2, false
                    )
                }
            }

            resultBitmap?.let {
                val maxLength = min(it.width, it.height)
                val maxHeight = max(it.width, it.height)
                ("max:" + maxLength + ", maxHeight:" + maxHeight)
                // Center a non-square crop on a black square canvas
                if (isOffset || (maxLength.toFloat() / maxHeight) < 0.9f) {
                    // The canvas side is the longer crop side rounded down to even. A 260x200 crop
                    // (ratio about 0.77) lands on a 260 square with a 30-pixel black band above
                    // and below.
                    val bitmapSize = maxHeight / 2 * 2
                    // runCatching catches any throwable from allocating or drawing, and in that
                    // case the unpadded crop is kept.
                    val newBitmap = bitmapSize.runCatching {
                        Bitmap.createBitmap(bitmapSize, bitmapSize, Bitmap.Config.ARGB_8888).apply {
                            val canvas = Canvas(this)
                            val paint = null
                            canvas.drawColor(Color.BLACK)
                            val offsetW = (bitmapSize - it.width) / 2.0f
                            val offsetH = (bitmapSize - it.height) / 2.0f
                            canvas.drawBitmap(it, offsetW, offsetH, paint)
                        }
                    }.getOrNull()

                    if (newBitmap != null) {
                        resultBitmap = newBitmap
                    }
                }
            }
        }

        else -> {}
    }

    return resultBitmap ?: faceBitmap

}
