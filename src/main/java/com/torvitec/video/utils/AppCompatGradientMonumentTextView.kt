/*
 * Draws one label as two stacked marquee text views: a gradient-shaded copy and a white copy, both
 * pinned to this layout's top-start corner. The gradient copy is offset a few pixels right and
 * down, and the white one is added after it, so the white text is drawn on top. init reads the
 * text, size, focus flag and width cap from attributes, and onFinishInflate builds both children
 * from those fields. setMaxWidth later pushes a new cap to both children.
 */
package com.torvitec.video.utils

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Shader
import android.text.TextUtils
import android.util.AttributeSet
import android.view.Gravity
import androidx.constraintlayout.widget.ConstraintLayout
import com.torvitec.video.R

@SuppressLint("SetTextI18n") /* custom view */
class AppCompatGradientMonumentTextView(context: Context, attributeSet: AttributeSet?)
    : ConstraintLayout(context, attributeSet, 0) {

    var text: String? = ""
    var primaryText: AppCompatMonumentTextView? = null
    var secondaryText: AppCompatMonumentTextView? = null
    var focused = false
    var textSize = 14f
    var maxTextWidth = 0

    init {
        // Missing attributes fall back as follows: focused false, text null, size 14, and width 0,
        // which means no cap is applied.
        with(context.obtainStyledAttributes(attributeSet, R.styleable.quadAttrs, 0, 0)) {
            focused = getBoolean(R.styleable.quadAttrs_quadFocused, false)
            text = getString(R.styleable.quadAttrs_quadText)
            textSize = getFloat(R.styleable.quadAttrs_quadTextSize, 14f)
            maxTextWidth = getDimensionPixelSize(R.styleable.quadAttrs_quadMaxWidth, 0)
            recycle()
        }
    }

    override fun onFinishInflate() {
        super.onFinishInflate()

        primaryText = AppCompatMonumentTextView(context, null).apply {
            setText(this@AppCompatGradientMonumentTextView.text)
            // The float overload of setTextSize takes scaled-pixel units, so the default 14
            // becomes 14sp.
            setTextSize(this@AppCompatGradientMonumentTextView.textSize)
            ellipsize = TextUtils.TruncateAt.MARQUEE
            // Marquee scrolling needs the view to report focus, and AppCompatMonumentTextView
            // answers isFocused from its focused flag, which is set at the end of this block.
            isFocusable = true
            isFocusableInTouchMode = true
            gravity =  Gravity.CENTER_VERTICAL
            // A repeat limit of -1 makes the marquee loop forever.
            marqueeRepeatLimit = -1
            if(maxTextWidth > 0) maxWidth = maxTextWidth
            isSingleLine = true
            // Inside apply, textSize is the child's size in pixels. For text measuring 200 px,
            // cyan starts at x=0 and reaches yellow at x=200 on a slight diagonal down to
            // y=textSize, and CLAMP holds yellow beyond that.
            val width = paint.measureText(this.text.toString())
            val textShader: Shader = LinearGradient(
                0f, 0f, width, textSize, intArrayOf(
                    Color.parseColor("#2BF0FF"),
                    Color.parseColor("#FFEB39")
                ), null, Shader.TileMode.CLAMP
            )
            paint.shader = textShader
            focused = this@AppCompatGradientMonumentTextView.focused
        }

        // The 2 px left and 3 px top margins set the offset for the gradient copy.
        addView(primaryText, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT).apply {
            leftMargin = 2
            topMargin = 3
            topToTop = ConstraintLayout.LayoutParams.PARENT_ID
            startToStart = ConstraintLayout.LayoutParams.PARENT_ID
        })

        secondaryText = AppCompatMonumentTextView(context, null).apply {
            setText(this@AppCompatGradientMonumentTextView.text)
            setTextSize(this@AppCompatGradientMonumentTextView.textSize)
            setTextColor(Color.WHITE)
            ellipsize = TextUtils.TruncateAt.MARQUEE
            isFocusable = true
            isFocusableInTouchMode = true
            gravity = Gravity.CENTER_VERTICAL
            marqueeRepeatLimit = -1
            if(maxTextWidth > 0) maxWidth = maxTextWidth
            isSingleLine = true
            focused = this@AppCompatGradientMonumentTextView.focused
        }

        addView(secondaryText, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT).apply {
            topToTop = ConstraintLayout.LayoutParams.PARENT_ID
            startToStart = ConstraintLayout.LayoutParams.PARENT_ID
        })
    }

    /**
     * Before onFinishInflate both children are null, so ?. skips them and only this layout's own
     * maximum is set.
     */
    override fun setMaxWidth(maxWidth: Int) {
        primaryText?.maxWidth = maxWidth
        secondaryText?.maxWidth = maxWidth
        super.setMaxWidth(maxWidth)
    }
}
