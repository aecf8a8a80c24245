/*
 * Holds one image sticker placed inside a clip rectangle. updateClipPath derives the rectangle,
 * its outline points and the clip path from the item's bounds. updateBitmap then decodes the
 * source, sizes it to cover (EXACTLY) or fit (CENTER_INSIDE) that rectangle, and builds the
 * drawing matrix. draw paints the bitmap through matrix, clipped to clipRect, so updateClipPath
 * must run before updateBitmap, which returns early while points is null or the rectangle is
 * empty. sourceBitmap keeps the plain decode, while bitmap may be a badged copy made by addBadge
 * when the flipped flag is set. Both animations share a single animator, so starting one stops the
 * other.
 */
package app.sticker

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.animation.ValueAnimator
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Point
import android.graphics.PointF
import android.graphics.Rect
import android.graphics.RectF
import android.media.ExifInterface
import androidx.camera.core.impl.utils.executor.i_2
import app.AppContextHolder
import android.util.Size
import app.util2.BitmapUtils
import app.util2.ScaleType
import app.util2.ViewUtils
import com.torvitec.video.AppApplication
import com.torvitec.video.R
import java.io.File
import kotlin.math.ceil
import kotlin.math.roundToInt

class StickerBitmap : OverlayItem() {
    companion object {
        /**
         * 計算讓 [visibleBounds] 能覆蓋 [clipRect] 所需的最小位移量。
         *
         * @param clipRect     原始裁切區域（畫面座標）
         * @param visibleBounds 經旋轉、縮放後的實際可見區域
         * @return Pair(dx, dy)：若可見區域已覆蓋，則回傳 0；
         *         否則回傳要讓可見區域完全覆蓋原始區域所需的最小移動向量。
         */
        fun computeOffset(clipRect: RectF, visibleBounds: RectF): PointF {
            // Each axis is checked on its own, and the left/top side is tested before the
            // right/bottom side. Example: clip 0..100 with visible 10..110 gives dx = -10, and
            // visible -20..80 gives dx = 20.
            var dx = 0f
            var dy = 0f

            // 水平方向
            if (visibleBounds.left > clipRect.left) {
                // 可見區偏右 → 往左推
                dx = clipRect.left - visibleBounds.left
            } else if (visibleBounds.right < clipRect.right) {
                // 可見區偏左 → 往右推
                dx = clipRect.right - visibleBounds.right
            }
            // 垂直方向
            if (visibleBounds.top > clipRect.top) {
                // 可見區偏下 → 往上推
                dy = clipRect.top - visibleBounds.top
            } else if (visibleBounds.bottom < clipRect.bottom) {
                // 可見區偏上 → 往下推
                dy = clipRect.bottom - visibleBounds.bottom
            }

            return PointF(dx, dy)
        }
    }

    /**
     * updateClipPath does nothing while this is null.
     */
    var callback: StickerCallback? = null
    var isEnabled: Boolean = true
    var isRotatable: Boolean = true
    /**
     * Chooses the sizing branch in updateBitmap and the test in isWithinBounds. Other scale types
     * leave the transform untouched and always count as within bounds.
     */
    var scaleType = ScaleType.EXACTLY
    var source: StickerImage? = null

    var isDragging: Boolean = false
    var isLocked: Boolean = false
    var isBorderVisible: Boolean = false

    /**
     * Changed only through setFlipped, which also swaps bitmap between the original and a badged
     * copy.
     */
    var isFlipped: Boolean = false
        private set
    var scale: Float = 0f
    /**
     * Outline produced by updateClipPath; updateBitmap returns early while it is null.
     */
    var points: Array<Point>? = null
    var clipRect = Rect()
    /**
     * What draw paints: either the same object as sourceBitmap or a badged copy of it.
     */
    var bitmap: Bitmap? = null
    private val stickerPaint: Paint by lazy(EventReporter(12))
    private val bitmapPaint: Paint by lazy(EventReporter(20))
    private val borderPaint: Paint by lazy(EventReporter(19))
    private val clipPath: Path by lazy(EventReporter(21))
    private val clipBounds: Rect by lazy(EventReporter(13))
    /**
     * Final transform used by draw and getDisplayRect. updateBitmap rebuilds it either from
     * transformMatrix or from the saved matrixValues.
     */
    val matrix: Matrix by lazy(EventReporter(8))
    /**
     * Base placement computed from clipRect and the chosen scale type, before any saved values are
     * applied.
     */
    val transformMatrix: Matrix by lazy(EventReporter(9))
    val center: PointF by lazy(EventReporter(10))
    val touchPoint: Lazy<PointF> = lazy(EventReporter(11))
    val pivot: PointF by lazy(EventReporter(14))
    val padding = 5
    /**
     * Saved 3x3 matrix values; updateBitmap reads only a copy of them, and only when hasBadge is
     * true.
     */
    var matrixValues: FloatArray? = null
    val touchPointValue = PointF()

    private val animatorCache: ValueAnimator by lazy(EventReporter(15))
    val animator: ValueAnimator by lazy(EventReporter(16))
    val tempMatrix: Matrix by lazy(EventReporter(17))
    /**
     * Plain decode kept so setFlipped can rebuild or restore bitmap without decoding again.
     */
    var sourceBitmap: Bitmap? = null

    init {
        // Created but never kept
        lazy(EventReporter<Any>(18))
    }

    /**
     * Snapshots the current matrix into tempMatrix, then clears the shared animator. Listeners are
     * removed before cancel(), so the previous animation's state listener gets no cancel callback.
     */
    fun animateTo(scaleTo: Float, scaleFrom: Float, x1: Float, y1: Float, x2: PointF, y2: Int) {
        tempMatrix.set(matrix) // 將當前 matrix 複製到 tempMatrix

        animator.removeAllListeners()
        animator.removeAllUpdateListeners()
        animator.cancel()

        val scaleupdate = ScaleUpdateListener(x1, y1, scaleTo, scaleFrom, this, x2, y2)
        val animatorState = AnimatorStateListener(this, 0)
        animator.apply {
            addUpdateListener(scaleupdate)
            addListener(animatorState)
            start()
        }
    }

    fun animateTranslate(x1: Float, y1: Float, offset: Int) {
        // Here cancel() runs first, so state listeners added earlier receive this cancel; they are
        // removed afterwards along with the update listeners.
        animator.cancel()
        animator.removeAllListeners()
        animator.removeAllUpdateListeners()

        // Uses the same animator as animateTo, so a running scale animation is stopped here too.
        val translateUpdate = TranslateUpdateListener(x1, y1, this, offset)
        val animatorState = AnimatorStateListener(this, 1)
        animator.apply {
            addUpdateListener(translateUpdate)
            addListener(animatorState)
            start()
        }
    }

    /**
     * Maps the content rectangle (0,0)-(width,height) through matrix. mapRect yields axis-aligned
     * bounds, so a rotated sticker gives a larger rectangle. Example: width 200, height 100 with
     * only a translate of (10, 20) gives 10,20,210,120.
     */
    fun getDisplayRect() : RectF {
        val rect = RectF(0f, 0f, width.toFloat(), height.toFloat())
        val display = RectF()
        matrix.mapRect(display, rect)
        return display
    }

    /**
     * Returns early without a callback or with zero-size bounds, leaving points, clipRect and
     * clipPath as they were.
     */
    fun updateClipPath() {
        if (callback == null) return

        val bounds = getBounds()
        if (bounds.width() == 0 || bounds.height() == 0) return
        // Multiplying by 0 and 1 makes the corners equal those of bounds, rounded to whole pixels.
        // Example: bounds 10,20,110,70 give the rectangle 10,20,110,70.
        val maxPoint = bounds.run {
            Point(
                (left + 0f * width().toFloat()).roundToInt(),
                (top + 0f * height().toFloat()).roundToInt()
            )
        }
        val minPoint = maxPoint.run {
            Point(
                (x + 1f * bounds.width().toFloat()).roundToInt(),
                (y + 1f * bounds.height().toFloat()).roundToInt()
            )
        }
        val rect = Rect(maxPoint.x, maxPoint.y, minPoint.x, minPoint.y)
        i_2.j(rect)
        val points = i_2.j(rect)

        // Storing points and clipRect here is what lets updateBitmap pass its early-return check.
        this.points = points
        clipRect = Rect(rect)
        // Rebuilds the path from scratch: a move to the first point, lines through the rest, then
        // a line back to the first point to close the outline.
        clipPath.apply {
            reset()
            val firstPoint = points.first()
            moveTo(firstPoint.x.toFloat(), firstPoint.y.toFloat())

            for (index in 1..points.lastIndex) {
                val currentPoint = points[index]
                lineTo(currentPoint.x.toFloat(), currentPoint.y.toFloat())
            }

            val lastPoint = points.first()
            lineTo(lastPoint.x.toFloat(), lastPoint.y.toFloat())
        }
        clipBounds.set(clipRect)
    }

    /**
     * Clears bitmap and sourceBitmap before decoding, so a decode that fails the check below
     * leaves nothing to draw.
     */
    fun updateBitmap(context: Context) {
        if (points == null || clipRect.width() == 0 || clipRect.height() == 0)
            return
        bitmap = null
        sourceBitmap = null
        val sticker = source?.apply {
            when (value) {
                is String ->
                    if ((value as String).isNotEmpty() && ViewUtils.isValidUrl(value as String))
                        Unit
                is Bitmap ->
                    i_2.i(value as Bitmap)
            }

            // center is the clip's middle and serves as the pivot of the EXACTLY scale.
            center.apply {
                set(clipRect.centerX().toFloat(), clipRect.centerY().toFloat())
            }

            // value!! throws if the source holds no value. Only the reported outWidth and
            // outHeight are read here; the pixels are decoded later by decodeSampled.
            val decodeOptions = BitmapUtils.decodeBounds(context, value!!)
            var imageWidth = decodeOptions.outWidth
            var imageHeight = decodeOptions.outHeight
            // aspectRatio is the displayed width over height, or -1 when either reported dimension
            // is 0.
            val aspectRatio = if (imageWidth != 0 && imageHeight != 0) {
                val ratio = imageWidth.toFloat() / imageHeight.toFloat()

                // EXIF orientation is read only for String values passing isValidUrl, using the
                // string as a file path; other values count as unrotated. Tags 3, 6 and 8 map to
                // 180, 90 and 270 degrees, and anything else maps to 0.
                val rotationDegree = if (value is String && (value as String).run { ViewUtils.isValidUrl(this) }) {
                    val orientation = (value as String).let {
                        ExifInterface(File(it).absolutePath)
                            .getAttributeInt("Orientation", ExifInterface.ORIENTATION_NORMAL)
                    }

                    when (orientation) {
                        3 -> 180
                        6 -> 90
                        8 -> 270
                        else -> 0
                    }
                } else {
                    0
                }

                // For 90 and 270 degrees the dimensions are swapped and the ratio inverted.
                // Example: a 4000x3000 image with tag 6 becomes 3000x4000 with ratio 0.75.
                if (rotationDegree % 180 != 0) {
                    val swapped = imageWidth
                    imageWidth = imageHeight
                    imageHeight = swapped
                    1f / ratio
                } else {
                    ratio
                }
            } else {
                -1f
            }
            val clipRatio = clipRect.width().toFloat() / clipRect.height().toFloat()
            when (scaleType) {
                // EXACTLY covers the clip by matching the side whose ratio is smaller. Example:
                // clip 200x100 (clipRatio 2) with ratio 1.5 gives width 200, height 133, offsetX 0
                // and offsetY (133-100)/2 = 16, centering the image vertically. Both branches keep
                // scale 1, so size is carried by width and height, not by the matrix.
                ScaleType.EXACTLY -> {
                    val (scaleX, scaleY) = if (clipRatio > aspectRatio) {
                        width = clipRect.width()
                        height = (width / aspectRatio).roundToInt()
                        1f to 1f
                    } else {
                        height = clipRect.height()
                        width = (height * aspectRatio).roundToInt()
                        1f to 1f
                    }
                    // maxOf clamps the offsets at 0, so a side that ends up smaller than the clip
                    // (for example when aspectRatio is -1) is not shifted.
                    offsetX = maxOf((width - clipRect.width()) / 2, 0)
                    offsetY = maxOf((height - clipRect.height()) / 2, 0)

                    transformMatrix.apply {
                        reset()
                        postTranslate((clipRect.left - offsetX).toFloat(), (clipRect.top - offsetY).toFloat())
                        postScale(scaleX, scaleY, center.x, center.y)
                    }
                }
                // CENTER_INSIDE fits the whole image inside the clip, scaling by the limiting
                // side. Example: clip 200x100 and a 300x300 image give factor 100/300, a 100x100
                // result, offsetX (100-200)/2 = -50 and offsetY 0. The image is therefore shifted
                // 50 pixels right of clip.left and centered. With zero image dimensions the scale
                // is 0.
                ScaleType.CENTER_INSIDE -> {
                    width = imageWidth
                    height = imageHeight
                    val (scaleX, scaleY) = if (imageWidth != 0 && imageHeight != 0) {
                        val (targetWidth, targetHeight) = if (clipRatio > aspectRatio)
                            clipRect.height() to height
                        else
                            clipRect.width() to width

                        val scaleFactor = targetWidth.toFloat() / targetHeight.toFloat()
                        scaleFactor to scaleFactor
                    } else {
                        0f to 0f
                    }
                    offsetX = ((width.toFloat() * scaleX).roundToInt() - clipRect.width()) / 2
                    offsetY = ((height.toFloat() * scaleY).roundToInt() - clipRect.height()) / 2
                    transformMatrix.apply {
                        reset()
                        // The scale about the origin comes before the translate, so the offsets
                        // are applied in display pixels.
                        postScale(1f, 1f, width.toFloat() / 2f, height.toFloat() / 2f)
                        postScale(scaleX, scaleY)
                        postTranslate((clipRect.left - offsetX).toFloat(), (clipRect.top - offsetY).toFloat())
                    }
                }
                else -> {}
            }

            // With hasBadge set and saved matrixValues present, the saved matrix is reused and
            // adapted by the ratio of container width to source-bounds width. Otherwise matrix
            // becomes the freshly computed transformMatrix.
            if (hasBadge) {
                val values = matrixValues?.copyOf()
                if (values != null) {
                    val scaleRatio = getContainerRect().width().toFloat() / getSourceBounds().width().toFloat()
                    // For rotatable or EXACTLY stickers only the translation is scaled and rounded
                    // up; scale and rotation entries stay as saved. Example: translate 10.2 with
                    // ratio 2 gives ceil(20.4) = 21.
                    if (isRotatable || scaleType == ScaleType.EXACTLY) {
                        // Indices 2 and 5 are the translate X/Y entries of an Android Matrix.
                        // Because values is a copy of matrixValues, the stored array keeps its
                        // original translation.
                        values[2] = ceil(values[2] * scaleRatio)
                        values[5] = ceil(scaleRatio * values[5])
                        matrix.apply {
                            reset()
                            setValues(values)
                        }
                    } else {
                        // Otherwise the whole saved matrix, translation included, is
                        // post-multiplied by a uniform scale of scaleRatio.
                        matrix.apply {
                            reset()
                            setValues(values)
                            postConcat(android.graphics.Matrix().apply {
                                setScale(scaleRatio, scaleRatio)
                            })
                        }
                    }
                } else {
                    matrix.apply {
                        reset()
                        set(transformMatrix)
                    }
                }
            } else {
                matrix.apply {
                    reset()
                    set(transformMatrix)
                }
            }
            // The decode targets the clip size; CENTER_INSIDE asks for scaleMode NONE and other
            // types ask for EXACTLY.
            val stickerImage = BitmapUtils.decodeSampled(
                context, value, Size(clipRect.width(), clipRect.height()).run {
                    DecodeOptions().apply {
                        targetSize = this@run
                        scaleMode = if (scaleType == ScaleType.CENTER_INSIDE) ScaleType.NONE else ScaleType.EXACTLY
                    }
                }
            )
            // Only when the decoded image passes this check are bitmap and sourceBitmap set, both
            // to the same object.
            if (i_2.i(stickerImage)) {
                Unit.also {
                    bitmap = stickerImage
                    sourceBitmap = stickerImage
                }
            } else
                null
        }
        // A set flip flag replaces bitmap with a badged copy, leaving sourceBitmap untouched.
        if (isFlipped) {
            bitmap?.apply {
                bitmap = addBadge(this)
            }
        }
    }

    /**
     * Size of the placed content in pixels, set by updateBitmap and read by getDisplayRect and
     * isWithinBounds.
     */
    var width = 0
    var height = 0
    /**
     * Offsets of the content from the clip's top-left corner, half the overflow in each direction.
     */
    private var offsetY = 0
    private var offsetX = 0

    /**
     * Set by addBadge to the region from the left edge to the hint's right edge, and from the
     * hint's top to the bitmap's bottom.
     */
    val tempRect = RectF()

    fun isWithinBounds(bounds: RectF): Boolean {
        return when (scaleType) {
            // EXACTLY requires the mapped content to cover bounds on all four sides.
            ScaleType.EXACTLY -> {
                val displayBounds = getDisplayRect()
                displayBounds.left <= bounds.left && displayBounds.top <= bounds.top &&
                    displayBounds.right >= bounds.right &&displayBounds.bottom >= bounds.bottom
            }
            // CENTER_INSIDE computes where the content would sit if fitted and centered into
            // bounds, then requires the actual display rectangle to contain it. Edges are compared
            // after rounding, so sub-pixel differences pass. Example: 300x300 content in bounds
            // 0,0,200,100 gives the expected rectangle 50,0,150,100.
            ScaleType.CENTER_INSIDE -> {
                val rect1 = RectF(0f, 0f, width.toFloat(), height.toFloat())

                val destRect = RectF(0f, 0f, width.toFloat(), height.toFloat())
                val transformMatrix = Matrix()
                transformMatrix.setRectToRect(destRect, bounds, Matrix.ScaleToFit.CENTER)

                val expectedBounds = RectF()
                transformMatrix.mapRect(expectedBounds, rect1)
                val actualBounds = getDisplayRect()

                val containsNaN = listOf(
                    actualBounds.left, actualBounds.top,
                    actualBounds.right, actualBounds.bottom
                ).any { it.isNaN() }
                // A NaN edge on the display rectangle counts as within bounds.
                if (containsNaN)
                    true
                else {
                    val actualRound = actualBounds.left.roundToInt() to actualBounds.top.roundToInt()
                    val expectedRound = expectedBounds.left.roundToInt() to expectedBounds.top.roundToInt()
                    (actualRound.first <= expectedRound.first) && (actualRound.second <= expectedRound.second) &&
                        (actualBounds.right.roundToInt() >= expectedBounds.right.roundToInt()) &&
                        (actualBounds.bottom.roundToInt() >= expectedBounds.bottom.roundToInt())
                }
            }
            else -> true
        }
    }

    /**
     * Draws nothing while bitmap is null or recycled. save/restore keeps the clip from affecting
     * later drawing on the same canvas.
     */
    fun draw(canvas: Canvas) {
        val targetBitmap = bitmap
        if (targetBitmap != null && !targetBitmap.isRecycled) {
            canvas.save()
            canvas.clipRect(clipRect)
            canvas.drawBitmap(targetBitmap, matrix, bitmapPaint)

            // The border outlines clipRect and is drawn only for rotatable stickers without a
            // badge.
            if (!hasBadge && isBorderVisible && isRotatable) {
                canvas.drawRect(clipRect, borderPaint)
            }
            canvas.restore()
        }
    }

    /**
     * Copies source into a mutable ARGB_8888 bitmap so the original stays unchanged. It then draws
     * the logo at the bottom-left and, when hasBadge is false, a hint arrow beside it.
     */
    private fun addBadge(source: Bitmap): Bitmap {
        val bitmap = source.copy(Bitmap.Config.ARGB_8888, true)
        val canvas = Canvas(bitmap)
        val offset = (bitmap.width.toFloat() * 0.032f).roundToInt()
        val app = AppApplication.instance
        val iconResult = BitmapFactory.decodeResource(AppContextHolder.getContext().resources, R.drawable.img_watermark_logo)

        // Calculate icon position: inset by 3.2% of the width from left and bottom
        val iconLeft = offset
        // The logo is 33% of the bitmap width wide and that width / 6.625 high, inset by offset.
        // Example: a 1000x800 bitmap gives offset 32 and rect 32,718,362,768.
        val iconTop = bitmap.height - offset - ((bitmap.width.toFloat() * 0.33f) / 6.625f).roundToInt()
        val iconRight = iconLeft + (bitmap.width.toFloat() * 0.33f).roundToInt()
        val iconBottom = bitmap.height - offset
        val iconRect = Rect(iconLeft, iconTop, iconRight, iconBottom)
        canvas.drawBitmap(iconResult, null as android.graphics.Rect?, iconRect, null as android.graphics.Paint?)

        // Recycle resources
        iconResult.recycle()

        // The hint sits on the logo's top-right corner, sized 3.75% of the width. In the example
        // above it spans 362,680,399,718 after truncation to whole pixels.
        if (!hasBadge) {
            val hintResult = BitmapFactory.decodeResource(AppContextHolder.getContext().resources, R.drawable.ic_arrow_right_filled)
            val hintSizeScale = (bitmap.width.toFloat() * 0.0375f)
            val hintLeft = iconRect.right
            val hintTop = (iconRect.top - hintSizeScale).toInt()
            val hintRight = (iconRect.right + hintSizeScale).toInt()
            val hintBottom = iconRect.top
            val hintRect = Rect(hintLeft, hintTop, hintRight, hintBottom)
            canvas.drawBitmap(hintResult, null as android.graphics.Rect?, hintRect, null as android.graphics.Paint?)

            // Recycle resources
            hintResult.recycle()

            tempRect.set(
                0f, hintRect.top.toFloat(),
                hintRect.right.toFloat(), bitmap.height.toFloat()
            )
        }
        return bitmap
    }

    /**
     * changed is true when the flag stays the same, so the bitmap is rebuilt only when the flag
     * actually changes. A set flag gives a badged copy of sourceBitmap and a cleared flag restores
     * the original; nothing happens while sourceBitmap is null.
     */
    fun setFlipped(flipped: Boolean) {
        val changed = (isFlipped == flipped)
        this.isFlipped = flipped
        if (!changed) sourceBitmap?.let { original ->
            bitmap = if (flipped) addBadge(original) else original
        }
    }
}
