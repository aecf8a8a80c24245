/*
 * Text view that is given the bundled Roboto medium font at construction. Its isFocused returns
 * only the public focused flag, which starts false and is changed only by callers, whatever the
 * view's real focus is.
 */
package com.torvitec.video.utils

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import app.util2.FontCache

class AppCompatRobotoMediumTextView(context: Context, attrs: AttributeSet?) : AppCompatTextView(context, attrs) {

    var focused: Boolean = false

    init {
        setTypeface(FontCache.loadTypeface(context, "font/roboto_medium.ttf"), Typeface.NORMAL)
    }

    final override fun isFocused(): Boolean {
        return focused
    }
}
