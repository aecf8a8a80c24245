package app.lottie.frames

import ad.cache.InterstitialCallback
import ad.network.NetworkObserver
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities

/** Follows the default network and tells the listener each time the device goes on or off line. */
class RealNetworkObserver(
    private val connectivityManager: ConnectivityManager,
    private val listener: InterstitialCallback
) : NetworkObserver {

    override val isOnline: Boolean
        get() = connectivityManager.activeNetwork?.let {
            connectivityManager.getNetworkCapabilities(it)?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        } ?: false

    init {
        connectivityManager.registerDefaultNetworkCallback(object : ConnectivityManager.NetworkCallback() {
            override fun onAvailable(network: Network) = listener.onNetworkChanged(true)
            override fun onLost(network: Network) = listener.onNetworkChanged(isOnline)
        })
    }
}
