/*
 * Turns a billing query result into subscription state on the SubscribeHelper held in delegate,
 * then logs whether the user counts as subscribed. The delegate must be a SubscribeHelper, and
 * holder a WeakReference, or the casts throw.
 */
package app.camera3

import app.billing.BillingResponseCode
import app.billing.PurchaseWrapper
import app.billing.ResultCallback
import app.helper.HelperUtils
import app.subscribe.data.SubscribeHelper
import java.lang.ref.WeakReference

// The purchases callback of SubscribeHelper.queryAllPurchases: stores the first subscription found, or clears it.
class ForwardingImageProxy(delegate: Any?, holder: Any?) : ResultCallback {
    @JvmField
    var delegate: Any? = delegate

    @JvmField
    var holder: Any? = holder

    @Suppress("UNCHECKED_CAST")
    override fun onResponse(result: kotlin.Pair<*, *>) {
        val responseCode = result.first as BillingResponseCode
        val delegateSubscribe = delegate as SubscribeHelper
        // The user counts as subscribed only when the code is OK and the list has at least one
        // purchase; a null list and an empty list both take the else branch.
        if (BillingResponseCode.OK == responseCode && result.second != null && (result.second as ArrayList<PurchaseWrapper>).isNotEmpty()) {
            // Only the first purchase in the list is used, for both the product id and the cached
            // purchase.
            delegateSubscribe.skuId = (result.second as ArrayList<PurchaseWrapper>)[0].getProductId()
            delegateSubscribe.queryCache = (result.second as ArrayList<PurchaseWrapper>)[0]
            delegateSubscribe.setSubscribed(true)
        } else {
            // Only skuId and the flag are reset here; queryCache keeps whatever purchase it
            // already held.
            delegateSubscribe.skuId = null
            delegateSubscribe.setSubscribed(false)
        }
        HelperUtils.logDebugWithTag("SubHelper", "是否订阅用户: ", delegateSubscribe.subscribed)
        // Throws while the referenced object is still alive
        if ((holder as WeakReference<*>).get() != null) {
            throw ClassCastException()
        }
    }
}
