/*
 * Holds the geometry of one sticker on an overlay: its bitmap, the imageMatrix that places it,
 * four corner handles, a centre and the matrices for the rotate and resize icons. loadImage must
 * run first, because it decodes the bitmap and then either restores a saved matrix scaled to the
 * current display or centres the bitmap in viewBounds and derives the handles and icon positions.
 * The companion helpers move a matrix and its tracked points together so they stay in step, and
 * setFlags turns a bit mask into the boolean flags.
 */
package app.sticker

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.PointF
import android.graphics.Rect
import android.graphics.RectF
import app.util2.ViewUtils
import model.StickerInfo
import com.torvitec.video.R
import util.IdGenerator
import kotlin.math.cos
import kotlin.math.sin

class StickerItem(var position: Int) : OverlayItem() {
    val moveMatrix by lazy { Matrix() }
    val moveHandles by lazy { Array(4) { PointF() } }
    val resizeMatrix by lazy { Matrix() }
    val resizeHandles by lazy { Array(4) { PointF() } }
    val edgePoints by lazy { Array(4) { PointF() } }
    private val startPoint by lazy { PointF() }
    private val lastPoint by lazy { PointF() }
    val cropCorners by lazy { Array(2) { PointF() } }
    val center by lazy { PointF() }
    val anchorPoint by lazy { PointF() }
    val dstPoints by lazy { Array(4) { PointF() } }
    val handles by lazy { Array(4) { PointF() } }
    private val savedMatrix by lazy { Matrix() }
    val imageMatrix by lazy { Matrix() }
    val rotatePoint by lazy { PointF() }
    val secondPoint = lazy { PointF() }
    val paint by lazy { Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG) }
    val isSelectable = true
    var rotation = 0f
    val densityDpi = 160

    // flags
    var selectable = false
    var enabled = false

    var mirrored = false

    var source: StickerInfo? = null
    var rotateIcon: Bitmap? = null
    var resizeIcon: Bitmap? = null

    var bitmap: Bitmap? = null

    var scale: Float = 0f

    /**
     * Saved imageMatrix values, reused by loadImage for restored items; Matrix.setValues needs at
     * least 9 entries.
     */
    var matrixValues = null as FloatArray?

    // flags
    var locked = false

    var selected = false

    /**
     * Gives the axis-aligned box of the bitmap after imageMatrix, so a 100x50 bitmap translated by
     * (10, 20) yields (10, 20, 110, 70); with no bitmap the result is an empty RectF.
     */
    val boundingRect: RectF get() {
        val bitmap = this@StickerItem.bitmap ?: return RectF()
        val image = imageMatrix
        val rect = RectF(0f, 0f, bitmap.width.toFloat(), bitmap.height.toFloat())
        image.mapRect(rect)
        return rect
    }

    val maxScale = 5.0F
    val minScale = 0.2F
    var fitToView = 0f

    /**
     * The area that a new sticker is centred in by loadImage.
     */
    val viewBounds = Rect()

    /**
     * Each instance takes the current IdGenerator.nextId and advances that shared counter.
     */
    val uniqueId = IdGenerator.nextId++

    fun loadImage(context: Context) {
        // If source or its image is null, the whole block is skipped and bitmap keeps its previous
        // value; an image that is neither an asset URI nor a valid URL sets bitmap to null.
        source?.image?.let { uri ->
            bitmap = when {
                // strip the asset URI prefix
                ViewUtils.isAssetUri(uri) -> context.assets.open(uri.substring(22)).use { BitmapFactory.decodeStream(it, null, null) }
                ViewUtils.isValidUrl(uri) -> BitmapFactory.decodeFile(uri, null)
                else -> null
            }
            // For a restored item the saved matrix is followed by a uniform scale of displayBounds
            // width over sourceBounds width, so saved at width 1000 and shown at 500 gives s =
            // 0.5.
            if (isRestored && matrixValues != null) {
                if ((bitmap?.let { if (!it.isRecycled && it.width > 0 && it.height > 0) it else null })?.let {
                            val s = displayBounds.width().toFloat() / sourceBounds.width()
                            val matrix = Matrix()
                            matrix.setScale(s, s)

                            imageMatrix.reset()
                            imageMatrix.setValues(matrixValues!!)
                            imageMatrix.postConcat(matrix)
                        } != null) {
                }
            } else {
                bitmap?.let {
                    if (!it.isRecycled && it.width > 0 && it.height > 0) it else null
                }?.let {
                    val width = it.width
                    val height = it.height
                    // The subtraction binds tighter than shr, so this is an integer half of the
                    // spare width: a view 1080 wide and a bitmap 400 wide give 340, and -101 gives
                    // -51.
                    val hw = viewBounds.width() - width shr 1
                    val hh = viewBounds.height() - height shr 1
                    val dx = hw.toFloat() + viewBounds.left
                    val dy = hh.toFloat() + viewBounds.top
                    imageMatrix.reset()
                    imageMatrix.postTranslate(dx, dy)
                    val bounds = RectF(0F, 0F, it.width.toFloat(), it.height.toFloat())
                    imageMatrix.mapRect(bounds)

                    // The handles go clockwise from top-left: top-left, top-right, bottom-right,
                    // bottom-left, with center at the middle of the box.
                    val handles = handles
                    if (handles.size == 4) {
                        handles[0].set(bounds.left, bounds.top)
                        handles[1].set(bounds.right, bounds.top)
                        handles[2].set(bounds.right, bounds.bottom)
                        handles[3].set(bounds.left, bounds.bottom)
                    }
                    center.set(bounds.centerX(), bounds.centerY())
                }
            }
        }
        // Runs only for items that are not restored and reads handles, so it depends on the step
        // above; if no bitmap loaded, the handles keep their earlier values. The rotate icon is
        // centred on handles[0] using integer halves of its size.
        if (!isRestored) {
            val rotateIcon = BitmapFactory.decodeResource(context.resources, R.drawable.rotate_icon)
            this.rotateIcon = rotateIcon
            moveHandles[0].set(handles[0].x - rotateIcon.width / 2, handles[0].y - rotateIcon.height / 2)
            moveHandles[1].set(handles[0].x + rotateIcon.width / 2, handles[0].y - rotateIcon.height / 2)
            moveHandles[2].set(handles[0].x + rotateIcon.width / 2, handles[0].y + rotateIcon.height / 2)
            moveHandles[3].set(handles[0].x - rotateIcon.width / 2, handles[0].y + rotateIcon.height / 2)
            moveMatrix.reset()
            // The matrix places the icon at the top-left corner of its square.
            moveMatrix.postTranslate(moveHandles[0].x, moveHandles[0].y)

            val resizeIcon = BitmapFactory.decodeResource(context.resources, R.drawable.resize_icon)
            this.resizeIcon = resizeIcon
            // The resize icon square is centred on the bottom-right handle, handles[2].
            resizeHandles[0].set(handles[2].x - resizeIcon.width / 2, handles[2].y - resizeIcon.height / 2)
            resizeHandles[1].set(handles[2].x + resizeIcon.width / 2, handles[2].y - resizeIcon.height / 2)
            resizeHandles[2].set(handles[2].x + resizeIcon.width / 2, handles[2].y + resizeIcon.height / 2)
            resizeHandles[3].set(handles[2].x - resizeIcon.width / 2, handles[2].y + resizeIcon.height / 2)
            resizeMatrix.reset()
            resizeMatrix.postTranslate(resizeHandles[0].x, resizeHandles[0].y)
        }
    }

    /**
     * Only the two icon bitmaps are recycled; the sticker bitmap is left as it is.
     */
    fun recycleBitmaps() {
        rotateIcon?.recycle()
        resizeIcon?.recycle()
    }

    companion object {
        @JvmStatic
        fun rotatePoints(deltaRotation: Float, pivot: PointF, matrix: Matrix, points: Array<PointF>) {
            matrix.postRotate(deltaRotation, pivot.x, pivot.y)
            for (i in points.indices) {
                // the angle is rounded to float, the rotation itself runs in double
                val radians = Math.toRadians(-deltaRotation.toDouble()).toFloat().toDouble()
                val deltaX = (points[i].x - pivot.x).toDouble()
                val deltaY = (points[i].y - pivot.y).toDouble()
                val rotatedX = deltaX * cos(radians) + deltaY * sin(radians)
                val rotatedY = -deltaX * sin(radians) + deltaY * cos(radians)
                points[i].set(PointF((pivot.x + rotatedX).toFloat(), (pivot.y + rotatedY).toFloat()))
            }
        }

        @JvmStatic
        fun translatePoints(deltaX: Float, deltaY: Float, matrix: Matrix, points: Array<PointF>) {
            matrix.postTranslate(deltaX, deltaY)
            for (i in points.indices) {
                points[i].x += deltaX
                points[i].y += deltaY
            }
        }

        @JvmStatic
        fun setFlags(sticker: StickerItem, flags: Int) {
            sticker.mirrored = flags and MIRRORED == 0
            sticker.enabled = flags and DRAW == 0
            sticker.selectable = flags and SELECT == 0
            sticker.locked = flags and LOCK != 0
        }

        private const val MIRRORED = 1 shl 0
        private const val DRAW = 1 shl 1
        private const val SELECT = 1 shl 2
        private const val LOCK = 1 shl 4
    }
}
