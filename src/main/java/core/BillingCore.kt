package core

import android.content.Context
import android.util.Log
import app.billing.BillingHelper
import app.billing.PurchaseCallback
import app.billing.PurchaseWrapper
import app.billing2.PurchaseResult
import app.providers.LazyFactory
import app.util2.ViewUtils
import events.SubscribeFinishEvent
import holder.BillingHolder

/**
 * The subscription SDK's set-up: the billing manager in the holder (its client checks each
 * purchase's signature with the license key) and the scene config source; plus its log.
 */
object BillingCore {
    @JvmField
    var loggingEnabled = false

    /**
     * The purchase flow's outcome goes to the open paywall as a SubscribeFinishEvent: the store's
     * answer with the first (verified) purchase, if any.
     */
    private val purchaseCallback = object : PurchaseCallback {
        override fun onResult(typedDelegate: Pair<*, *>) {
            val purchase = (typedDelegate.second as List<*>?)?.firstOrNull() as PurchaseWrapper?
            ViewUtils.postEvent(SubscribeFinishEvent(PurchaseResult(Pair(typedDelegate.first, purchase)), false))
        }

        override fun onResponse(typedDelegate: Pair<*, *>) {
        }

        override fun onRelease() {
            logDebugWithTag("SubHelper", "billing set up")
        }
    }

    @JvmStatic
    fun initialize(context: Context, licenseKey: String, salt: String, secretKey: String, source: String, callback: LazyFactory) {
        val manager = BillingHolder.get(context)
        manager.jsonProvider = callback
        if (manager.abTestConfig == null) {
            manager.abTestConfig = BillingHelper(context.applicationContext, licenseKey, purchaseCallback)
        }
        logInfo("BillingCore.initialize source=$source")
    }

    @JvmStatic
    fun logErrorWithTag(tag: String, message: String) {
        if (loggingEnabled) Log.e(tag, message)
    }

    @JvmStatic
    fun logDebugWithTag(tag: String, message: String) {
        if (loggingEnabled) Log.d(tag, message)
    }

    @JvmStatic
    fun logInfo(message: String) {
        if (loggingEnabled) Log.i("BillingCore", message)
    }
}
