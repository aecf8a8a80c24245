package com.at.android.ad.statistic

import ad.loader.AdItemInfo
import ad.statistic.AdStatistic
import app.ad.manager.DelegatingAd
import app.ad.mediation.AdLifecycleListener
import com.at.android.adbase.base.PaidValue

/**
 * Builds the AdStatistic of one ad step (gg_r request, gg_s loaded, gg_d shown, gg_t click,
 * gg_c close, gg_e error, gg_a abandoned) from the request item and hands it to the statistics
 * listener of the ad config.
 */
object AdSdkStatistic {
    private fun statistic(item: AdItemInfo?, event: String, message: String?, cost: Long, paidValue: PaidValue?) =
        AdStatistic(
            adId = item?.source, abTestId = item?.adUnitId, adSiteId = item?.id, subAdSiteId = item?.placement,
            adsType = item?.platform ?: app.ad.mediation.AdType.NoMatch, adEvent = event,
            errorMessage = message, costTime = cost, paidValue = paidValue
        )

    /** A request step of the chain: started (gg_r), abandoned (gg_a) or failed (gg_e). */
    @JvmStatic
    fun trackError(listener: AdLifecycleListener, item: AdItemInfo?, message: String?, event: String, cost: Long, paidValue: PaidValue?) =
        listener.onDestroyed(statistic(item, event, message, cost, paidValue))

    /** The result of a load (gg_s) or a show failure (gg_e), with the time it took. */
    @JvmStatic
    fun logAdResult(listener: AdLifecycleListener, item: AdItemInfo, message: String?, event: String, cost: Long, paidValue: PaidValue?) =
        listener.onPaused(statistic(item, event, message, cost, paidValue))

    /** A shown ad's show (gg_d), click (gg_t) or close (gg_c). */
    @JvmStatic
    fun logAdEvent(listener: AdLifecycleListener, event: DelegatingAd, name: String) =
        listener.onCreated(statistic(event.request, name, null, event.requestTime, event.paidValue))
}
