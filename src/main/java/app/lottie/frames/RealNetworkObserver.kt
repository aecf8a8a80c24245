package app.lottie.frames

import ad.cache.InterstitialCallback
import ad.network.NetworkObserver
import android.net.ConnectivityManager

/** The ad core's connection watch, on the app's own app.network.NetworkObserver. */
class RealNetworkObserver(
    connectivityManager: ConnectivityManager,
    private val listener: InterstitialCallback
) : NetworkObserver {
    private val observer = app.network.NetworkObserver(connectivityManager) { listener.onNetworkChanged(it) }

    override val isOnline: Boolean
        get() = observer.isOnline()
}
