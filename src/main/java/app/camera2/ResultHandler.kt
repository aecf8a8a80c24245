package app.camera2

import analytics.AnalyticsEvent
import app.billing2.PurchaseResult
import com.torvitec.video.activity.SubscribeActivity

/**
 * Fills the a000_pay event of a finished purchase: its product id, and as value the layout style
 * of the paywall it was bought on. [skipTracking] is the purchase's flag (its success events were left out).
 */
class ResultHandler(val skipTracking: Boolean, val activity: SubscribeActivity, val result: PurchaseResult) : (Any?) -> Unit {
    override fun invoke(p: Any?) {
        val event = p as AnalyticsEvent
        result.getSku()?.let { event.skuId = it }
        event.value = activity.subscribeBean.sceneStyle.toString()
    }
}
