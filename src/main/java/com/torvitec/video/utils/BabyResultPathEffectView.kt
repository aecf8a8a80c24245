/*
 * Layout that draws its children and then strokes the same 9 px dashed outline as
 * BabyPathEffectView. Here the outline is a border inset 2 px from each edge, split near the
 * middle by two diagonals that cross, meeting the top and bottom edges at 47.2% and 52.8% of the
 * width.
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
class BabyResultPathEffectView(context: Context, attrs: AttributeSet?) :
        ConstraintLayout(context, attrs) {

    private val path = Path()
    private var pathEffect: PathEffect = PathEffect()
    private val strokeWidth: Float
    private val paintLazy = lazy { Paint().apply { style = Paint.Style.STROKE } }
    private val paint: Paint by paintLazy

    init {
        strokeWidth = 9f
    }

    /**
     * The 2 px inset on the right and bottom matches the 2f used for the left and top edges.
     */
    private fun getEffWidth(): Float {
        return width - 2f
    }

    private fun getEffHeight(): Float {
        return height - 2f
    }

    private fun getEffWidthHalf(): Float {
        return width * 0.4722222f
    }

    private fun getCentreWidth(): Float {
        return width * 0.055555556f
    }

    override fun dispatchDraw(canvas: Canvas) {
        super.dispatchDraw(canvas)

        // Taking 360×200: the path runs (2,2) → (170,2) → (190,198) → (358,198) → (358,2) →
        // (190,2) → (170,198) → (2,198) → (2,2), so the two diagonals cross at the centre.
        path.apply {
            reset()
            moveTo(2f, 2f)

            lineTo(getEffWidthHalf(), 2f)

            lineTo(getEffWidthHalf() + getCentreWidth(), getEffHeight()) // \

            lineTo(getEffWidth(), getEffHeight()) // _

            lineTo(getEffWidth(), 2f) // |

            lineTo(getEffWidthHalf() + getCentreWidth(), 2f) // _

            lineTo(getEffWidthHalf(), getEffHeight()) // /

            lineTo(2f, getEffHeight()) // _

            lineTo(2f, 2f) // |
        }
        // The phase is the literal 0, and DEFAULT is not read here.
        pathEffect = DashPathEffect(floatArrayOf(strokeWidth, strokeWidth), 0f)
        paint.apply {
            pathEffect = this@BabyResultPathEffectView.pathEffect
        }
        canvas.drawPath(path, paint)
    }

    companion object { const val DEFAULT = 0 }
}
