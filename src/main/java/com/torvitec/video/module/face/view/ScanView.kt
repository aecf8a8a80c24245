/*
 * Draws a bitmap that slides vertically through the view, placed by translationYFactor. The bitmap
 * is built once in the background when the view first gets a size.
 */
package com.torvitec.video.module.face.view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.coroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlin.math.max
import kotlin.math.min

class ScanView(context: Context?, attrs: AttributeSet?) : View(context, attrs) {

    private var bitmap: Bitmap? = null

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG)

    /**
     * Values are clamped to 0..1 and each set triggers a redraw. At 0 the bitmap sits just above
     * the top edge, and at 1 its top is one bitmap height below the bottom edge.
     */
    var translationYFactor = 0f
        set(value) {
            field = max(0f, min(value, 1f))
            postInvalidate()
        }

    override fun onDraw(canvas: Canvas) {
        bitmap?.let {
            // The bitmap travels the view height plus two bitmap heights. With height 1000 and a
            // 200 px bitmap, factors 0, 0.5 and 1 give y = -200, 500 and 1200.
            val viewHeight = (height + it.height * 2).toFloat()
            val translationY = translationYFactor * viewHeight - it.height
            canvas.save()
            canvas.drawBitmap(it, 0f, translationY, paint)
            canvas.restore()
        }
        super.onDraw(canvas)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // Runs only for the first non-zero size, and the context must be a LifecycleOwner. The
        // coroutine assigns the bitmap on a background thread without invalidating, so it appears
        // on the next redraw.
        if (bitmap == null && w > 0 && h > 0) {
            val activity = context as LifecycleOwner
            activity.lifecycle.coroutineScope.launch(Dispatchers.Default, block = {
                bitmap = getScanBitmap(context, w, h)
            })
        }
    }
}
