/*
 * Draws one avatar of a zodiac pair: a square top image as wide as the view with a small rectangle
 * cut out of it, plus a square corner badge at the bottom. onSizeChanged derives the hole
 * position, the hole size and the badge size from the view size, and scales the declared drawables
 * once. setData launches AvatarLoadingTask on the host lifecycle, and setBitmap swaps either
 * bitmap and redraws. Layout direction XOR mirrored puts the hole and the badge on the left or on
 * the right.
 */
package com.torvitec.video.module.constellation

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PointF
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.util.Log
import android.util.Size
import android.view.View
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.coroutineScope
import com.torvitec.video.R
import app.constellation.AvatarLoadingTask
import kotlinx.coroutines.launch
import com.blankj.utilcode.util.ImageUtils
import kotlin.math.roundToInt

class CSLAvatarView : View {

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs, 0) {
        val array = context.obtainStyledAttributes(attrs, R.styleable.CSLAvatarView)
        mirrored = array.getBoolean(0, false)
        topDrawable = array.getDrawable(1)
        cornerDrawable = array.getDrawable(2)
        array.recycle()
    }

    val mirrored: Boolean
    val topDrawable: Drawable?
    val cornerDrawable: Drawable?
    val paint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG).apply {
        color = Color.argb(0xFF, 0xFF, 0xFF, 0xFF)
        style = Paint.Style.FILL
        // XOR clears pixels where the rectangle overlaps opaque top-image pixels, leaving a
        // transparent hole.
        xfermode = PorterDuffXfermode(PorterDuff.Mode.XOR)
    }
    val offset = PointF(0f, 0f)
    var size = Size(0, 0)
    var cornerSize: Int = 0
    var topBitmap: Bitmap? = null
    var cornerBitmap: Bitmap? = null

    override fun onDraw(canvas: Canvas) {
        // Nothing is drawn until onSizeChanged has run and both bitmaps exist.
        if (width > 0 && cornerSize > 0) {
            val topBitmap = topBitmap ?: return
            val cornerBitmap = cornerBitmap ?: return
            // An offscreen layer confines the XOR to this view's own pixels instead of the window
            // behind it.
            val saveCount = canvas.saveLayer(0f, 0f, width.toFloat(), height.toFloat(), null)
            canvas.drawBitmap(topBitmap, 0f, 0f, null)
            // the XOR paint cuts a hole into the layer
            canvas.drawRect(offset.x, offset.y, offset.x + size.width, offset.y + size.height, paint)
            // The badge offsets use its height on both axes, because it is scaled square.
            if ((layoutDirection == View.LAYOUT_DIRECTION_RTL).xor(mirrored)) {
                canvas.drawBitmap(cornerBitmap, 0f, (height - cornerBitmap.height).toFloat(), null)
            } else {
                canvas.drawBitmap(cornerBitmap, (width - cornerBitmap.height).toFloat(), (height - cornerBitmap.height).toFloat(), null)
            }
            canvas.restoreToCount(saveCount)
        }
        super.onDraw(canvas)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        if (w > 0 && h > 0) {
            val isLeft = (layoutDirection == View.LAYOUT_DIRECTION_RTL).xor(mirrored)
            // Example: w = 130 and h = 136 give an offset of (105, 111), a 25 × 19 hole and a 22
            // px badge when on the right; on the left, x is 0.
            offset.x = if (isLeft) 0f else ((105 * w / 130f))
            offset.y = 111f / 136 * h
            size = Size((w * iconWidthRatio).roundToInt(), (iconHeightRatio * h).roundToInt())
            cornerSize = (h * cornerSizeRatio).roundToInt()
            // Only a missing bitmap is built here, so later size changes keep the existing bitmaps
            // and a bitmap set through setBitmap is not rescaled. A non-bitmap drawable yields
            // null, which keeps onDraw from drawing.
            this.topBitmap = this.topBitmap ?: topDrawable?.let {
                if (it is BitmapDrawable) {
                    ImageUtils.scale(it.bitmap, w, w, false)
                } else {
                    null
                }
            }
            this.cornerBitmap = this.cornerBitmap ?: cornerDrawable?.let {
                if (it is BitmapDrawable) {
                    ImageUtils.scale(it.bitmap, cornerSize, cornerSize, false)
                } else {
                    null
                }
            }
        }
    }

    fun setData(any: Any) {
        setData(any as Pair<CSLResult, CSLResult>)
    }

    fun setData(data: Pair<CSLResult, CSLResult>) {
        // A mirrored view shows the first sign and an unmirrored one the second. The context must
        // be a LifecycleOwner for the launch below.
        val zodiac = if (mirrored) data.first else data.second
        (context as LifecycleOwner).lifecycle.coroutineScope.launch(block = AvatarLoadingTask(this, zodiac))
    }

    val logTag = "CSLResultView"

    /** Key 1 is the face (view-wide, drawn as the top image), key 2 the sign card (the corner). */
    fun setBitmap(key: Int, bitmap: Bitmap?) {
        if (key == 1) topBitmap = bitmap else cornerBitmap = bitmap
        invalidate()
    }

    fun onLoadError(error: Throwable) {
        Log.w(logTag, error)
    }

    companion object {
        val iconWidthRatio = 25f / 130
        val iconHeightRatio = 19f / 136
        val cornerSizeRatio = 22f / 136
    }

}
