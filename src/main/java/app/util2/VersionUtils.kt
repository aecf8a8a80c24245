package app.util2

import android.os.Build

object VersionUtils {
    /** ConnectivityManager.getActiveNetwork and network capabilities exist from API 23. */
    @JvmStatic
    fun supportsActiveNetwork(): Boolean = Build.VERSION.SDK_INT >= 23
}
