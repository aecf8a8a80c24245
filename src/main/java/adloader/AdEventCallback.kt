/*
 * Empty base of AdEventHandler, so a subclass overrides only the events it needs and inherits
 * no-ops for the rest.
 */
package adloader

import app.ad.mediation.AdClickEvent
import app.ad.mediation.AdEventHandler
import app.ad.mediation.AdExpiredEvent
import app.ad.mediation.AdImpressionEvent
import app.ad.mediation.AdOpenEvent
import app.ad.mediation.AdPaidEvent
import app.ad.mediation.AdRequestEvent
import app.ad.mediation.AdRewardEvent
import app.ad.mediation.AdStatusEvent

/**
 * The listener an ad request carries (AdRequest2.listener): every callback does nothing unless a
 * subclass overrides it.
 */
open class AdEventCallback : AdEventHandler {
    override fun onAdRequest(event: AdRequestEvent) {}
    override fun onAdOpen(event: AdOpenEvent) {}
    override fun onAdPaid(event: AdPaidEvent) {}
    /**
     * Shown, closed, loaded and failed all take AdStatusEvent, so an override tells them apart
     * only by which method was called.
     */
    override fun onAdShown(event: AdStatusEvent) {}
    override fun onAdClosed(event: AdStatusEvent) {}
    override fun onAdClick(event: AdClickEvent) {}
    override fun onAdImpression(event: AdImpressionEvent) {}
    override fun onAdLoaded(event: AdStatusEvent) {}
    /**
     * Reward arrives as its own event, separate from closed.
     */
    override fun onAdReward(event: AdRewardEvent) {}
    override fun onAdExpired(event: AdExpiredEvent) {}
    override fun onAdFailed(event: AdStatusEvent) {}
}
