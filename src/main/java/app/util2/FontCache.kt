package app.util2

import android.content.Context
import android.graphics.Typeface

/** Typefaces from the assets, loaded once per path. */
object FontCache {
    private val cache = HashMap<String, Typeface>()

    /** The typeface of the asset at path (e.g. "font/roboto.ttf"); the default one if it can't be read. */
    @JvmStatic
    fun loadTypeface(context: Context, path: String): Typeface = synchronized(cache) {
        cache.getOrPut(path) {
            runCatching { Typeface.createFromAsset(context.applicationContext.assets, path) }.getOrDefault(Typeface.DEFAULT)
        }
    }

    @JvmStatic
    fun getTypeface(context: Context, path: String): Typeface = loadTypeface(context, path)
}
