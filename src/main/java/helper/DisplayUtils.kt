package helper

import android.content.res.Resources

/** Screen measures. */
object DisplayUtils {
    /** value dp in pixels, rounded. */
    @JvmStatic
    fun dp(value: Float): Int = (value * Resources.getSystem().displayMetrics.density + 0.5f).toInt()
}
