/*
 * Draws a white stroked rectangle around the whole view, with a stroke width of one sixteenth of
 * the width. For example, a view 160px wide gets a 10px stroke. The stroke is centred on the
 * edges, so about 5px of it shows inside the view.
 */
package com.torvitec.video.module.ai.draw

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View

class AiDrawTemplateView : View {
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.WHITE
        style = Paint.Style.STROKE
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        // Nothing is drawn until the view has been laid out with a positive height.
        if (height <= 0) {
            return
        }

        paint.strokeWidth = width * 0.0625f
        canvas.drawRect(0f, 0f, width.toFloat(), height.toFloat(), paint)
    }
}
