package app.subscribe.data

import analytics.AnalyticsEvent

/** Adds the paywall's product dimensions to an analytics event. */
object EventReporter {
    /** The product [sku] the "nofree" paywall events are about; param is the event being filled. */
    @JvmStatic
    fun addPurchasedProductNofreeDimensions(param: Any?, sku: String?) {
        (param as AnalyticsEvent).skuId = sku
    }
}
