/*
 * Edit text that is given the bundled Roboto font, loaded through FontCache, with normal style
 * when it is constructed.
 */
package com.torvitec.video.utils

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import app.util2.FontCache
import androidx.appcompat.widget.AppCompatEditText

@Suppress("LeakingThis")
class AppCompatRobotoEditText(context: Context, attrs: AttributeSet?) :
        AppCompatEditText(context, attrs, 0) {

    init {
        setTypeface(FontCache.loadTypeface(context, "font/roboto.ttf"), Typeface.NORMAL)
    }
}
