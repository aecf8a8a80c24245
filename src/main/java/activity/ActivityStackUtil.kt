package activity

import app.AppContextHolder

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
}
