/*
 * Draws a face-frame bitmap that is scaled and placed by frameMatrix. layoutFrame builds that
 * matrix from the view size, the status bar, a crop rect's bottom inset and a caller-supplied
 * scale. onSizeChanged rebuilds it with the last stored scale and centering. getFrameBounds maps
 * the bitmap through the same matrix, so callers get the rectangle that is actually drawn. Until a
 * layout with nonzero size runs, the matrix is identity and the bounds equal the bitmap's own
 * size.
 */
package com.torvitec.video.module.album.fragment

import android.content.Context
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.graphics.drawable.toBitmap
import com.torvitec.video.R
import java.math.BigDecimal
import kotlin.math.min
import kotlin.math.roundToLong
import com.blankj.utilcode.util.BarUtils
import util.IdGenerator

class FaceFrameView(context: Context?, attrs: AttributeSet?) : View(context, attrs) {
    /** 边框图片 */
    private val frameBitmapHolder by lazy {
        AppCompatResources.getDrawable(this.context, R.drawable.ic_frame_face)!!.toBitmap()
    }

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG)
    private val frameMatrix = Matrix()

    /**
     * 页面初始化或页面大小变化时调用
     * @param scale 边框缩放大小
     * @param centered 居中显示人脸，按页面高宽比将边框上移
     */
    fun layoutFrame(scale: Float, centered: Boolean) {
        this.centered = centered
        this.scale = scale
        // The arguments are stored before this early return, so a later onSizeChanged can apply
        // them.
        if (height == 0 || width == 0) return

        val w0 = frameBitmapHolder.width
        val h0 = frameBitmapHolder.height

        // 布局尺寸
        var h = height
        val statusBarHeight = BarUtils.getStatusBarHeight()
        // The status bar is removed only for the fit scale and getCropRect; bottomY below still
        // uses the full height.
        if (statusBarHeight > 0) h -= statusBarHeight
        // Only shrinks, never enlarges. Example: a 1200×800 bitmap with width 1080 and h 1800
        // gives min(0.9, 2.25) = 0.9. A bitmap that already fits gives 1.
        val wantHScale =
            if (w0 > width || h0 > h) min(width / w0.toFloat(), h / h0.toFloat()) else 1f

        val sp = IdGenerator.getCropRect(width, h, true, 1f)
        val currentScale = wantHScale * scale
        val w1 = w0 * currentScale
        // Centers horizontally on a whole pixel. Example: width 1080 and w1 900 give dx 90.
        val dx = ((width - w1) * 0.5f).toDouble().roundToLong().toFloat()
        // Places the frame's bottom edge sp.bottom pixels above the view's bottom.
        val bottomY = height - h0 * currentScale - sp.bottom
        // 居中时按高宽比上移边框
        val dy = if (centered) {
            // The ratio is rounded HALF_UP to one decimal. Example: 2340/1080 ≈ 2.17 becomes 2.2,
            // which is above 1.2, so dy = 0.85 × bottomY. A ratio of 1.24 rounds to 1.2, so dy =
            // 0.47 × bottomY.
            val resultSpaceHScale = BigDecimal((height / width.toFloat()).toString()).setScale(
                1,
                BigDecimal.ROUND_HALF_UP
            ).toFloat()
            bottomY - (if (resultSpaceHScale > 1.2f) 0.15f else 0.53f) * bottomY
        } else {
            bottomY
        }

        // Scaling is applied about the origin before the translation; swapping the order would
        // scale dx and dy as well.
        frameMatrix.reset()
        frameMatrix.setScale(currentScale, currentScale)
        frameMatrix.postTranslate(dx, dy)
    }

    private var centered = false
    private var scale: Float = 1f

    /**
     * 根据布局中的[frameBitmapHolder]计算实际的边框尺寸
     * @param cropRect 接收人脸边框大小的参数
     */
    fun getFrameBounds(cropRect: Rect) {
        val result = RectF()
        val original = RectF(
            0f,
            0f,
            frameBitmapHolder.width.toFloat(),
            frameBitmapHolder.height.toFloat()
        )
        // roundOut expands the mapped float rect to the smallest integer Rect that encloses it.
        frameMatrix.mapRect(result, original)
        val tmp: Rect = Rect()
        result.roundOut(tmp)
        cropRect.set(tmp)
    }

    override fun onDraw(canvas: Canvas) {
        // Nothing is drawn before the view has a height.
        if (height > 0) {
            canvas.save()
            canvas.drawBitmap(frameBitmapHolder, frameMatrix, paint)
            canvas.restore()
        }
        super.onDraw(canvas)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        if (w <= 0 || h <= 0) return
        layoutFrame(scale, centered)
    }
}
