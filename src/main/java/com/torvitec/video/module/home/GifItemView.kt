/*
 * Paints a rectangular outline around the layout, behind its children. onSizeChanged rebuilds the
 * path and sets the stroke width to 2% of the view width. dispatchDraw strokes the path before
 * super.dispatchDraw, so the children draw over the border.
 */
package com.torvitec.video.module.home

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout

class GifItemView : ConstraintLayout {
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val path = Path()

    init {
        paint.color = Color.parseColor("#494D47")
        paint.style = Paint.Style.STROKE
    }

    override fun dispatchDraw(canvas: Canvas) {
        if (width > 0) {
            canvas.drawPath(path, paint)
        }
        super.dispatchDraw(canvas)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // Each edge sits halfOffset inside the view bounds, so the stroke, which is centred on the
        // path, stays inside the view: for w = 500, offset = 10 and halfOffset = 5, so the stroke
        // covers 0 to 10 px.
        val offset = 0.02f * w
        val halfOffset = offset / 2
        paint.strokeWidth = offset

        path.reset()
        path.moveTo(halfOffset, halfOffset)
        path.lineTo(w - halfOffset, halfOffset)
        path.lineTo(w - halfOffset, halfOffset)
        path.lineTo(w - halfOffset, h - halfOffset)
        path.lineTo(halfOffset, h - halfOffset)
        path.lineTo(halfOffset, h - halfOffset)
        path.close()
    }
}
