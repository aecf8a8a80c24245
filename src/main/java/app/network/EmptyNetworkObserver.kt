package app.network

import ad.network.NetworkObserver

/** Used when the connection can't be watched: the device counts as on line. */
class EmptyNetworkObserver : NetworkObserver {
    override val isOnline: Boolean
        get() = true
}
