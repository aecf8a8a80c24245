/*
 * Maps Play Billing's integer response codes onto the app's BillingResponseCode enum through a
 * static companion lookup. toResponseCode does the mapping, and fromResponseCode only forwards to
 * it, so both give the same result for any code.
 */
package support

import app.billing.BillingResponseCode
import com.android.billingclient.api.BillingClient

/** Turns Play Billing's response codes into the app's [BillingResponseCode]. */
class ActionLogger(val kind: Int) {
    companion object {
        @JvmStatic
        fun toResponseCode(code: Int): BillingResponseCode = when (code) {
            // Each listed Play Billing code maps to the entry of the same name; any other value,
            // negative or unlisted, falls to UNKNOWN_BILLING_RESPONSE.
            BillingClient.BillingResponseCode.FEATURE_NOT_SUPPORTED -> BillingResponseCode.FEATURE_NOT_SUPPORTED
            BillingClient.BillingResponseCode.SERVICE_DISCONNECTED -> BillingResponseCode.SERVICE_DISCONNECTED
            BillingClient.BillingResponseCode.OK -> BillingResponseCode.OK
            BillingClient.BillingResponseCode.USER_CANCELED -> BillingResponseCode.USER_CANCELED
            BillingClient.BillingResponseCode.SERVICE_UNAVAILABLE -> BillingResponseCode.SERVICE_UNAVAILABLE
            BillingClient.BillingResponseCode.BILLING_UNAVAILABLE -> BillingResponseCode.BILLING_UNAVAILABLE
            BillingClient.BillingResponseCode.ITEM_UNAVAILABLE -> BillingResponseCode.ITEM_UNAVAILABLE
            BillingClient.BillingResponseCode.DEVELOPER_ERROR -> BillingResponseCode.DEVELOPER_ERROR
            BillingClient.BillingResponseCode.ERROR -> BillingResponseCode.ERROR
            BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED -> BillingResponseCode.ITEM_ALREADY_OWNED
            BillingClient.BillingResponseCode.ITEM_NOT_OWNED -> BillingResponseCode.ITEM_NOT_OWNED
            BillingClient.BillingResponseCode.NETWORK_ERROR -> BillingResponseCode.NETWORK_ERROR
            else -> BillingResponseCode.UNKNOWN_BILLING_RESPONSE
        }

        /**
         * A second name for the same lookup, so changing toResponseCode changes both.
         */
        @JvmStatic
        fun fromResponseCode(code: Int): BillingResponseCode = toResponseCode(code)
    }
}
