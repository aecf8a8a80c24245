package activity

import app.AppContextHolder

/** App facts the request bodies send. */
object ActivityStackUtil {
    /** The installed version name of the package, or "" when it can't be read. */
    @JvmStatic
    fun getVersionName(packageName: String): String =
        runCatching { AppContextHolder.getAppContext().packageManager.getPackageInfo(packageName, 0).versionName }
            .getOrNull() ?: ""
}
