/*
 * Layout that draws its children and then strokes a dashed outline over them. The outline is a
 * closed path of two stacked boxes joined by crossing diagonals, with every corner a fixed
 * fraction of the view's width and height. The path is rebuilt on each dispatchDraw, so it follows
 * size changes. The paint is created lazily on first use, and only its path effect is set.
 */
package com.torvitec.video.utils

import android.content.Context
import android.graphics.Canvas
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PathEffect
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout

@Suppress("LeakingThis")
class BabyPathEffectView(context: Context, attrs: AttributeSet?) :
        ConstraintLayout(context, attrs) {

    private val path = Path()
    private var pathEffect: PathEffect = PathEffect()
    /**
     * Used only as the dash and gap length. The paint keeps its default stroke width.
     */
    private val strokeWidth: Float
    private val paintLazy = lazy { Paint().apply { style = Paint.Style.STROKE } }
    private val paint: Paint by paintLazy

    init {
        strokeWidth = 9f
    }

    // left
    private fun getStartX(): Float {
        return width * 0.2611111f
    }

    // top
    private fun getStartY(): Float {
        return height * 0.125f
    }

    /**
     * Returns the right edge's x, not a width: the left offset plus 47.8% of the view's width.
     */
    private fun getEffWidth(): Float {
        return getStartX() + (width * 0.47777778f)
    }

    private fun getEffBottomHeight(): Float {
        return height * 0.30833334f
    }

    /**
     * The y of the upper box's bottom edge.
     */
    private fun getEffHeight(): Float {
        return getStartY() + getEffBottomHeight()
    }

    /**
     * The y where the lower box's top edge starts, 6.7% of the height below the upper box.
     */
    private fun getEffHypotenuseHeight(): Float {
        return getEffHeight() + (height * 0.06666667f)
    }

    override fun dispatchDraw(canvas: Canvas) {
        super.dispatchDraw(canvas)

        // Taking 360×240: the top edge runs from (94,30) to (266,30), down to (266,104),
        // diagonally to (94,120), down to (94,194), across to (266,194), up to (266,120),
        // diagonally back to (94,104) and up to the start. The two diagonals cross between y=104
        // and y=120.
        path.apply {
            reset()
            moveTo(getStartX(), getStartY()) // <-

            lineTo(getEffWidth(), getStartY()) // _
            lineTo(getEffWidth(), getEffHeight()) // |
            lineTo(getStartX(), getEffHypotenuseHeight()) // <
            lineTo(getStartX(), getEffHypotenuseHeight() + getEffBottomHeight()) // |

            lineTo(getEffWidth(), getEffHypotenuseHeight() + getEffBottomHeight()) // -
            lineTo(getEffWidth(), getEffHypotenuseHeight()) // |
            lineTo(getStartX(), getEffHeight()) // >
            lineTo(getStartX(), getStartY()) // |
        }
        // Gives 9 px dashes and 9 px gaps with phase 0. A new effect object is allocated on every
        // draw.
        pathEffect = DashPathEffect(floatArrayOf(strokeWidth, strokeWidth), DEFAULT.toFloat())
        paint.apply {
            pathEffect = this@BabyPathEffectView.pathEffect
        }
        canvas.drawPath(path, paint)
    }

    companion object { const val DEFAULT = 0 }
}
