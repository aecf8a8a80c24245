package com.torvitec.video.activity

import adloader.AdClosedEvent
import adloader.AdEventCallback
import adloader.AdExceptionEvent
import adloader.AdLoadErrorEvent
import adloader.AdLoadedEvent
import adloader.AdOtherEvent
import adloader.AdShownEvent
import app.ad.mediation.AdClickEvent
import app.ad.mediation.AdInfoDelegate
import app.ad.mediation.AdPaidEvent
import app.ad.mediation.AdStatusEvent
import app.ads.WeakHolder
import app.util2.ViewUtils

/**
 * The splash screens' ad listener: it posts each event of their ad request on the EventBus, held
 * weakly, for their onAdCompatEvent. A failure of an ad that had loaded is a show failure
 * (AdExceptionEvent); any other failure is a load error. kind is the screen (1 splash, 0 restart).
 */
class AdListener2(val kind: Int) : AdEventCallback() {
    private fun post(event: AdInfoDelegate) = ViewUtils.post(WeakHolder(event))

    override fun onAdLoaded(event: AdStatusEvent) = post(AdLoadedEvent(event))
    override fun onAdShown(event: AdStatusEvent) = post(AdShownEvent(event))
    override fun onAdClosed(event: AdStatusEvent) = post(AdClosedEvent(event))
    override fun onAdFailed(event: AdStatusEvent) =
        post(if (event.config != null) AdExceptionEvent(event) else AdLoadErrorEvent(event))
    override fun onAdClick(event: AdClickEvent) = post(AdOtherEvent(event))
    override fun onAdPaid(event: AdPaidEvent) = post(AdOtherEvent(event))
}
