/*
 * Draws a 2dp track line at progress times the view width, with a thumb bitmap centred over it. On
 * a touch down or move it sets progress to the touch x divided by the width, passes that to the
 * onProgress listener and redraws.
 */
package com.torvitec.video.module.funcPre

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.RectF
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import com.torvitec.video.R
import app.util2.ViewUtils

class VerticalSeekBar(
        context: Context,
        attrs: AttributeSet?
) :
        View(context, attrs) {
    companion object {
        const val DEFAULT_PROGRESS = 0
    }

    /**
     * Reads and writes progressListener; until something is assigned, touches only move the thumb
     * because the default listener does nothing.
     */
    var onProgress: (Float) -> Unit
        get() = progressListener
        set(value) {
            progressListener = value
        }
    private var progress = 0.43f

    private var progressListener: (Float) -> Unit = {
    }

    private val trackRect = RectF()
    private val scaleMatrix = Matrix()
    private val trackWidth = ViewUtils.dpToPx(2, context).toFloat()
    private var thumbBitmap: Bitmap? = null
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val height = height.toFloat()
        // A 500px-wide view at the initial 0.43 places the track's left edge at x 215.
        val left = progress * width
        trackRect.left = left
        trackRect.right = trackRect.left + trackWidth
        trackRect.top = 0f
        trackRect.bottom = height
        // The track rect is set before this check, but nothing is drawn or decoded while the view
        // has no width.
        if (width <= 0) {
            return
        }
        // The thumb image is scaled once to the view height and cached
        val bitmap = thumbBitmap ?: BitmapFactory.decodeResource(context.resources, R.drawable.pf_slider_icon).let { origin ->
            val scale = height / origin.height
            scaleMatrix.setScale(scale, scale)
            Bitmap.createBitmap(origin, 0, 0, origin.width, origin.height, scaleMatrix, false)
        }
        thumbBitmap = bitmap
        // Subtracting half the bitmap width centres the thumb on the track's left edge.
        canvas.drawBitmap(bitmap, trackRect.left - (bitmap.width / 2), 0f, null)
    }

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        val x = event?.x ?: return true
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN,
            MotionEvent.ACTION_MOVE -> {
                // A touch at x 270 on a 540px-wide view gives progress 0.5.
                progress = x / width
                onProgress(progress)
                invalidate()
            }
        }
        // Returning true for every event, even a null one, keeps the rest of the gesture coming to
        // this view after ACTION_DOWN.
        return true
    }
}
