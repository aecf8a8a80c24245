package utils

import android.net.ConnectivityManager
import app.AppContextHolder

/** Whether the app may go to the network now: true while a connected network is active. */
object AppFlags {
    @JvmStatic
    fun isEnabled(): Boolean {
        val connectivity = AppContextHolder.getAppContext().getSystemService(ConnectivityManager::class.java)
        return connectivity?.activeNetworkInfo?.isConnected == true
    }
}
