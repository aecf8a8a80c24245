/*
 * Returns the running app's package name, read from the application context.
 */
package util

import app.AppContextHolder

object ApkUtils {
    @JvmStatic
    fun getAppPackageName(): String = AppContextHolder.getAppContext().packageName
}
