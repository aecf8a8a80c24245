/*
 * Erases the left part of the image, up to a stored fraction of the view's width, so whatever lies
 * behind the view shows through there; setPercent stores the fraction and triggers a redraw.
 */
package com.torvitec.video.module.funcPre

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import android.util.AttributeSet
import app.util2.ViewUtils

class DynamicClipImageView(context: Context, attrs: AttributeSet?)
    : androidx.appcompat.widget.AppCompatImageView(context, attrs) {

    private val clipRect: RectF = RectF(0f, 0f, 0f, 0f)
    private var progress = 0.43f
    private val clearPaint: Paint = Paint().apply {
        xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
        textSize = ViewUtils.dpToPx(50, context).toFloat()
        strokeWidth = ViewUtils.dpToPx(50, context).toFloat()
        style = Paint.Style.FILL
    }

    override fun onDraw(canvas: Canvas) {
        // Clears the image from the left edge up to the current percent of the width
        clipRect.apply {
            left = 0f
            // Right is 0 plus width times progress, so a 400px-wide view at the initial 0.43 ends
            // the rect at 172; top keeps its initial 0.
            right = clipRect.left+width * progress
            bottom = height.toFloat()
        }
        // Drawing into an offscreen layer confines the CLEAR paint to the image's own pixels;
        // cleared straight on the canvas it would also erase what the parent drew beneath this
        // view.
        val before = canvas.saveLayer(0f, 0f, width.toFloat(), height.toFloat(), null )
        super.onDraw(canvas)
        canvas.drawRect(clipRect, clearPaint)
        canvas.restoreToCount(before)
    }

    fun setPercent(progress: Float) {
        this.progress = progress;
        invalidate()
    }
}
