/*
 * Text view that chooses its typeface from the device's first locale and reports focus from a
 * flag, not from real focus. The flag comes from the monumentFocused attribute or is set by code
 * in this package.
 */
package com.torvitec.video.utils

import android.content.Context
import android.graphics.Typeface
import android.os.Build
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import com.torvitec.video.R
import app.util2.FontCache
import java.util.Locale

open class AppCompatMonumentTextView(context: Context, attrs: AttributeSet?) : AppCompatTextView(context, attrs, 0) {

    internal var focused: Boolean = false

    init {
        context.obtainStyledAttributes(attrs, R.styleable.monumentAttrs).apply {
            focused = getBoolean(R.styleable.monumentAttrs_monumentFocused, false)
            recycle()
        }

        val config = context.resources.configuration

        // API 24 and above expose a locale list, and older versions only have the single
        // deprecated locale field.
        val locale = if (Build.VERSION.SDK_INT >= 24) config.locales.get(0) else config.locale
        // A Japanese or Korean country, or a language starting with "ar", gets the system default
        // typeface. Every other locale gets the bundled Monument font through FontCache.
        typeface = if (locale.country == Locale.JAPAN.country || locale.country == Locale.KOREA.country || locale.language.startsWith("ar")) {
            Typeface.DEFAULT
        } else {
            FontCache.loadTypeface(context, "font/monument_extended_regular.otf")
        }
    }

    /**
     * The method is final, so no subclass can bring back real focus tracking.
     */
    final override fun isFocused(): Boolean {
        return focused
    }
}
