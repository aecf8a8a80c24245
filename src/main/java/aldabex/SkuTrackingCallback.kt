package aldabex

import analytics.AnalyticsEvent

/** Fills a paywall analytics event with the product id [skuId]; [kind] names the call site. */
class SkuTrackingCallback(val skuId: String?, val kind: Int) : (Any?) -> Unit {
    override fun invoke(p: Any?) {
        if (skuId != null) {
            (p as AnalyticsEvent).skuId = skuId
        }
    }
}
