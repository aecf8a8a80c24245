package app.sticker

import android.animation.ValueAnimator
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PointF
import android.graphics.Rect
import java.util.TreeMap

/**
 * The initializers of the sticker drawer's lazy fields, one per [kind]: 8, 9, 17 matrices; 10, 11,
 * 14 points; 12, 20 bitmap paints; 19 the border paint; 13, 25, 26, 27 rects; 15, 16 settle
 * animators; 21 the clip path; 22, 23 the base image and sticker lists; 24 the source images by key.
 */
class EventReporter<T>(private val kind: Int) : () -> T {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(): T = when (kind) {
        8, 9, 17 -> Matrix()
        10, 11, 14 -> PointF()
        12, 20 -> Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG)
        19 -> Paint(Paint.ANTI_ALIAS_FLAG).apply {
            style = Paint.Style.STROKE
            color = Color.WHITE
            strokeWidth = 2f
        }
        13, 25, 26, 27 -> Rect()
        15, 16 -> ValueAnimator.ofFloat(0f, 1f).setDuration(200L)
        21 -> Path()
        22, 23 -> ArrayList<Any>()
        24 -> TreeMap<Int, StickerImage>()
        else -> Any()
    } as T
}
