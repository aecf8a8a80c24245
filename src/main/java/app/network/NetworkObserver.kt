package app.network

import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest

/**
 * Tells the listener whether the device is online each time a network with internet access comes
 * or goes. Registering needs ACCESS_NETWORK_STATE; a refused registration throws to the caller.
 */
class NetworkObserver(
    private val connectivityManager: ConnectivityManager,
    private val listener: (Boolean) -> Unit
) {
    private val callback = object : ConnectivityManager.NetworkCallback() {
        override fun onAvailable(network: Network) = listener(isOnline())

        override fun onLost(network: Network) = listener(isOnline())
    }

    init {
        val request = NetworkRequest.Builder().addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET).build()
        connectivityManager.registerNetworkCallback(request, callback)
    }

    /** Stops the reports; the observer is not used again after this. */
    fun shutdown() = connectivityManager.unregisterNetworkCallback(callback)

    fun isOnline(): Boolean = connectivityManager.activeNetwork
        ?.let { connectivityManager.getNetworkCapabilities(it) }
        ?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) == true
}
