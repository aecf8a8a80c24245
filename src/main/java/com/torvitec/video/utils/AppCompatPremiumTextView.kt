/*
 * Text view that sets its typeface once at construction. If premiumFallback is false it always
 * uses the bundled premium font. Otherwise it checks the locale: Chinese in Taiwan or Hong Kong
 * gets the default typeface in bold italic and is marked widened, and every other locale gets the
 * bundled font. A widened view adds 10% to its width on every measure.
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

class AppCompatPremiumTextView(context: Context, attrs: AttributeSet?) : AppCompatTextView(context, attrs, 0) {

    private var widened = false

    init {
        // run returns the flag after recycle, so the TypedArray is never read once it has been
        // recycled. A missing attribute counts as true.
        val fallback = context.obtainStyledAttributes(attrs, R.styleable.premiumAttrs).run {
            val value = getBoolean(R.styleable.premiumAttrs_premiumFallback, true)
            recycle()
            value
        }

        (if (!fallback) (FontCache.loadTypeface(context, "font/premium.ttf") to Typeface.NORMAL) else {

            val configuration = context.resources.configuration
            val locale = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) configuration.locales.get(0) else configuration.locale
            // For example, zh-TW or zh-HK builds the pair here, while zh-CN yields null and falls
            // through to the bundled font below.
            val pair = if (locale.language == Locale.CHINESE.language
                    && (locale.country.equals(Locale.TAIWAN.country) || locale.country.equals("HK"))) {
                widened = true
                Typeface.DEFAULT to Typeface.BOLD_ITALIC
            } else null

            pair ?: (FontCache.loadTypeface(context, "font/premium.ttf") to Typeface.NORMAL)
        }).let {
            // The style is passed with the typeface, so BOLD_ITALIC is applied, or synthesized if
            // the default face lacks it.
            setTypeface(it.first, it.second)
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        if (widened) {
            // A measured width of 200 gives an extend of 20 and a final width of 220. toInt
            // truncates, so a width of 5 gains nothing.
            val extend = (measuredWidth * 0.1f).toInt()
            setMeasuredDimension(measuredWidth + extend, measuredHeight)
        }
    }
}
