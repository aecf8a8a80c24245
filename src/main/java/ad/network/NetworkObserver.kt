package ad.network

/** Watches the device's connection for the ad core. */
interface NetworkObserver {
    val isOnline: Boolean
}
