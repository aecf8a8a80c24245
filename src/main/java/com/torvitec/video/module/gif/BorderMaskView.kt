/*
 * Draws a gradient frame over the view. A bitmap the size of the view is filled with a diagonal
 * two-colour gradient, and then an inner rectangle is cleared with DST_OUT, leaving a border 2 dp
 * wide. The bitmap is built on the first draw that has a width, cached in maskCache, and drawn
 * again on each later frame while drawMask is true.
 */
package com.torvitec.video.module.gif

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Shader
import android.util.AttributeSet
import android.view.View
import app.util2.ViewUtils

class BorderMaskView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : View(context, attrs) {
    /**
     * Filled on the first draw and reused on each later one, with no rebuild in this class.
     */
    private var maskCache: Bitmap? = null
    var drawMask = true
    private fun getMaskBmp(): Bitmap {
        val maskBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(maskBitmap)
        val p = Paint()

        val strokeWidth = ViewUtils.dpToPxFloat(2, context)
        //线性渐变
        val startColor = "#FF2BF0FF"
        val endColor = "#FFFFEB39"
        val cur1x = 0f
        val cur1y = 0f
        val cur2x = maskBitmap.width.toFloat()
        val cur2y = maskBitmap.height.toFloat()
        // Runs from the top-left to the bottom-right corner, and CLAMP holds the end colours past
        // those points.
        val lsTypePositiveDiagonal = LinearGradient(
            cur1x, cur1y, cur2x, cur2y,
            Color.parseColor(startColor), Color.parseColor(endColor),
            Shader.TileMode.CLAMP
        )
        p.shader = lsTypePositiveDiagonal
        //矩形渐变
        canvas.drawRect(0f, 0f, maskBitmap.width.toFloat(), maskBitmap.height.toFloat(), p)

        p.shader = null
        p.color = Color.WHITE
        // DST_OUT erases destination pixels under the white rectangle, so only the outer ring
        // keeps the gradient.
        p.xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_OUT)
        // The right and bottom edges work out to size minus stroke, so with a width of 100 and a
        // stroke of 6 the cleared area spans 6 to 94.
        canvas.drawRect(
            strokeWidth,
            strokeWidth,
            maskBitmap.width.toFloat() - (2 * strokeWidth) + strokeWidth,
            maskBitmap.height.toFloat() - (2 * strokeWidth) + strokeWidth,
            p
        )
        return maskBitmap
    }

    override fun onDraw(canvas: Canvas) {
        // Skips drawing at zero width, because createBitmap rejects a zero size.
        if (width > 0 && drawMask) {
            //生成渐变边框
            val maskBitmap = maskCache ?: getMaskBmp()
            maskCache = maskBitmap
            canvas.drawBitmap(maskBitmap, 0f, 0f, null)
        }
    }
}
