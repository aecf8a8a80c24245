package activity

import app.AppContextHolder
import androidx.core.graphics.drawable.toBitmap

/** App facts the request bodies send. */
object ActivityStackUtil {
    /** The installed version name of the package, or "" when it can't be read. */
    @JvmStatic
    fun getVersionName(packageName: String): String =
        runCatching { AppContextHolder.getAppContext().packageManager.getPackageInfo(packageName, 0).versionName }
            .getOrNull() ?: ""

    /**
     * The largest power of two inSampleSize that keeps both sides of the decoded image (bounds in
     * options) at least reqWidth by reqHeight.
     */
    @JvmStatic
    fun calculateSampleSize(options: android.graphics.BitmapFactory.Options, reqWidth: Int, reqHeight: Int): Int {
        var sampleSize = 1
        val halfHeight = options.outHeight / 2
        val halfWidth = options.outWidth / 2
        while (halfHeight / sampleSize >= reqHeight && halfWidth / sampleSize >= reqWidth) {
            sampleSize *= 2
        }
        return sampleSize
    }

    /** The screen width in pixels. */
    @JvmStatic
    fun getScreenWidth(): Int = AppContextHolder.getAppContext().resources.displayMetrics.widthPixels

    /** The app's icon drawn at width by height, for the dark placeholder cells of the home and history lists. */
    @JvmStatic
    fun createIcon(width: Int, height: Int): android.graphics.Bitmap {
        val context = AppContextHolder.getAppContext()
        return context.applicationInfo.loadIcon(context.packageManager).toBitmap(width, height)
    }

    /** The bitmap scaled to width by height (filter: bilinear filtering). */
    @JvmStatic
    fun scaleBitmap(source: android.graphics.Bitmap, width: Int, height: Int, filter: Boolean): android.graphics.Bitmap =
        android.graphics.Bitmap.createScaledBitmap(source, width, height, filter)
}
