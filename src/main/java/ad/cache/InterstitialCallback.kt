package ad.cache

/** Keeps the ad core's network flag in step with the device's connection. */
class InterstitialCallback(private val adManager: AdManager) {
    fun onNetworkChanged(online: Boolean) {
        adManager.networkAvailable = online
    }
}
