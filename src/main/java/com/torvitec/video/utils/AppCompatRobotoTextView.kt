/*
 * Roboto text view whose isFocused returns a flag instead of real focus. The flag is read from
 * robotoFocused when attributes are given. JvmOverloads adds a context-only constructor so the
 * view can be built in code.
 */
package com.torvitec.video.utils

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import com.torvitec.video.R
import app.util2.FontCache

class AppCompatRobotoTextView @JvmOverloads constructor (context: Context, attrs: AttributeSet? = null) : AppCompatTextView(context, attrs) {

    var focused: Boolean = false

    init {
        // With null attrs, as from the context-only constructor, the attribute read is skipped and
        // focused stays false.
        attrs?.let {
            context.obtainStyledAttributes(it, R.styleable.robotoAttrs).apply {
                focused = getBoolean(R.styleable.robotoAttrs_robotoFocused, false)
                recycle()
            }
        }
        setTypeface(FontCache.loadTypeface(context, "font/roboto.ttf"), Typeface.NORMAL)
    }

    final override fun isFocused(): Boolean {
        return focused
    }
}
