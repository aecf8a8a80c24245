/*
 * Clips its children to a bubble shape with a small downward tail, and forwards clicks from three
 * child containers to gifClickListener. onSizeChanged rebuilds the clip path from the size and
 * layout direction, placing the tail near the right edge in LTR and near the left in RTL.
 * dispatchDraw clips the canvas before super.dispatchDraw draws the children.
 */
package com.torvitec.video.module.home

import android.content.Context
import android.graphics.Canvas
import android.graphics.Path
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import app.util2.ViewUtils
import com.torvitec.video.R

class HomeGifFrameView : ConstraintLayout {
    private val clipPath = Path()

    var gifClickListener: OnClickListener? = null

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    override fun dispatchDraw(canvas: Canvas) {
        if (width > 0) {
            canvas.clipPath(clipPath)
        }
        super.dispatchDraw(canvas)
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        val bottomViewId = intArrayOf(R.id.container_gif_to_gif, R.id.container_gif_to_picture, R.id.container_gif_to_video)
        bottomViewId.forEach {
            // The lambda reads gifClickListener at click time, so the listener may be assigned
            // after inflation; while none is set, clicks do nothing.
            ViewUtils.setClickListener(findViewById<View>(it)) { view ->
                gifClickListener?.onClick(view)
            }
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // For w = 320 and h = 122 in LTR: offsetX = 12, offsetY = 8, triangleW = 15, startX = 293,
        // endX = 308 and bottomY = 114, so the tail tip sits at (300.5, 122).
        val offsetX = 0.0375f * w
        val offsetY = 0.065573770491803f * h

        // triangle
        val triangleW = 0.046875f * w

        val isRtl = layoutDirection == LAYOUT_DIRECTION_RTL
        val startX = if (isRtl) {
            offsetX
        } else {
            w - offsetX - triangleW
        }
        val endX = startX + triangleW
        val bottomY = h - offsetY

        clipPath.reset()
        clipPath.moveTo(0f, 0f)
        clipPath.lineTo(w.toFloat(), 0f)
        clipPath.lineTo(w.toFloat(), offsetX)
        clipPath.lineTo(w.toFloat(), bottomY)

        clipPath.lineTo(endX, bottomY)
        clipPath.lineTo(startX + triangleW / 2, h.toFloat()) // triangle-bottom
        clipPath.lineTo(startX, bottomY)

        clipPath.lineTo(offsetX, bottomY)
        clipPath.lineTo(0f, bottomY)
        clipPath.lineTo(0f, 0f)
    }
}
