/*
 * Decides whether the active network is a usable Wi-Fi or cellular link, then registers a callback
 * for those transports. The callback is seeded with that starting state through a shared
 * AtomicBoolean.
 */
package app.startup2

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.os.Build
import com.torvitec.video.AppApplication
import com.bumptech.glide.manager.g
import netcallback.NetworkCallbackHolder
import java.util.concurrent.atomic.AtomicBoolean

internal suspend fun checkNetworkState(
    context: AppApplication,
    networkChangeListener: g
) {
    val connectivityManager =
        context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

    // Listed transports match if any one is present, so the request covers both cellular and Wi-Fi
    // networks.
    val networkRequest = NetworkRequest.Builder()
        .addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR)
        .addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        .build()

    var isCurrentlyConnected = false
    // From API 23 (M), a network counts only if it has internet, is validated, and uses cellular
    // or Wi-Fi. For example, a validated Ethernet link stays false.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
        val activeNetwork = connectivityManager.activeNetwork
        if (activeNetwork != null) {
            val capabilities = connectivityManager.getNetworkCapabilities(activeNetwork)
            // Null capabilities make each flag false.
            val hasInternet = capabilities?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) ?: false
            val hasValidated = capabilities?.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED) ?: false
            val hasTransport =
                capabilities?.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) == true || capabilities?.hasTransport(
                    NetworkCapabilities.TRANSPORT_WIFI
                ) == true
            isCurrentlyConnected = hasInternet && hasValidated && hasTransport
        }
    } else {
        // Older releases use NetworkInfo and accept only a connected Wi-Fi or mobile type.
        @Suppress("DEPRECATION")
        val networkInfo = connectivityManager.activeNetworkInfo
        @Suppress("DEPRECATION")
        if (networkInfo?.isConnected == true && (networkInfo.type == ConnectivityManager.TYPE_WIFI || networkInfo.type == ConnectivityManager.TYPE_MOBILE)) {
            isCurrentlyConnected = true
        }
    }

    val atomicInternetState = AtomicBoolean(isCurrentlyConnected)
    connectivityManager.registerNetworkCallback(
        networkRequest,
        NetworkCallbackHolder(5, atomicInternetState)
    )
}
