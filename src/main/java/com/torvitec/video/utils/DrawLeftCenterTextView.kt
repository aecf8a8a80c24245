/*
 * Text view that centres its text together with its start-side compound drawable by shifting the
 * canvas before the normal draw. It uses the right drawable (index 2) in RTL layouts and the left
 * one (index 0) otherwise. Without that drawable it draws unchanged.
 */
package com.torvitec.video.utils

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.view.ViewCompat

@Suppress("LeakingThis")
class DrawLeftCenterTextView(context: Context, attrs: AttributeSet?) : AppCompatTextView(context, attrs) {

    final override fun onDraw(canvas: Canvas) {
        val drawables = compoundDrawables
        val compatLayoutDirection = layoutDirection
        val drawablePosition = drawables[if (compatLayoutDirection == ViewCompat.LAYOUT_DIRECTION_RTL) 2 else 0]
        drawablePosition?.let { iconLeft ->
            val textPaint = paint;
            // Content width is the text width plus the icon width plus the padding, capped at the
            // view width. With width 300, text 120, icon 24 and padding 6, the content is 150 and
            // the shift is 75. Full-width content gives a shift of 0.
            val textLength = (textPaint.measureText(text.toString()) + iconLeft.intrinsicWidth + compoundDrawablePadding).let {
                if (it <= width) it else width.toFloat()
            }
            if (compatLayoutDirection == ViewCompat.LAYOUT_DIRECTION_RTL) {
                //固定左右的平移就行了，
                canvas.translate(-((width - textLength) / 2f), 0f); //下面的文字居中
            } else {
                canvas.translate((width - textLength) / 2f, 0f); //下面的文字居中
            }
        }
        super.onDraw(canvas)
    }
}
