package util

import android.os.Build

/** Runtime-permission names that depend on the Android version. */
object PermissionUtils {
    /** The permission that reads the user's pictures: READ_MEDIA_IMAGES from API 33, else READ_EXTERNAL_STORAGE. */
    @JvmStatic
    fun readPermission(): String =
        if (Build.VERSION.SDK_INT >= 33) "android.permission.READ_MEDIA_IMAGES" else "android.permission.READ_EXTERNAL_STORAGE"
}
