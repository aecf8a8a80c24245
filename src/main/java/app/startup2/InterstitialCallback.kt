package app.startup2

import app.ad.mediation.AdEventCallback
import app.ad.mediation.AdLoadedEvent
import app.ad.mediation.AllAdLoadedEvent

/**
 * The application's listener on the ad SDK's init events (registered as "application" before
 * init); the app takes no step on them.
 */
class InterstitialCallback : AdEventCallback {
    override fun onAdInitialEvent(event: AdLoadedEvent) {}

    override fun onAllAdInitialEvent(event: AllAdLoadedEvent) {}
}
