package app.subscribe.data

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.text.TextUtils

import app.AppContextHolder

import subscription.SubscribeListener

import toast.ToastUtils

import java.util.Locale
import java.util.regex.Pattern

/**
 * The subscription state the app reads. It is the stored purchase state (pref "subscribed",
 * written by setSubscribed), which the purchase query at start restores; with no purchase it is
 * false. The billing and scene-config members are in SubscribeBilling.kt.
 */
class SubscribeHelper {
    @JvmField
    var skuId: String? = null
    @JvmField
    var subscribed = AppContextHolder.getString(null, PREF_KEY_SUBSCRIBE, "0") == "1"

    internal var licenseKey: String? = null
    internal var salt: String? = null
    internal var secretKey: String? = null
    internal var source: String? = null

    @JvmField
    var context: Context? = null
    /** The start-up callback handed to BillingCore (an app.providers.LazyFactory). */
    internal var callback: Function0<*>? = null

    /** The purchase the last query found (an app.billing.PurchaseWrapper). */
    @JvmField
    var queryCache: Any? = null

    /** The paywall waiting for the outcome of the purchase flow it started, if one is open. */
    @JvmField
    var subscribeListener: SubscribeListener? = null

    fun openSubscriptionManage(activity: Activity) {
        runCatching {
            // With a skuId, the URL opens that subscription for this package. Without one, it
            // opens the general subscriptions list.
            val url = skuId?.let {
                String.format(
                    Locale.US, "https://play.google.com/store/account/subscriptions?sku=%s&package=%s",
                    it,
                    activity.applicationContext.packageName
                )
            } ?: "https://play.google.com/store/account/subscriptions"

            // Any failure here, such as no app able to handle the intent, shows a toast instead of
            // propagating.
            Intent(Intent.ACTION_VIEW).apply {
                data = Uri.parse(url)
                activity.startActivity(this)
            }
        }.onFailure {
            ToastUtils.show(0, "open failed")
        }
    }

    fun isSubscribed(): Boolean {
        return subscribed
    }

    fun setSubscribed(subscribed: Boolean) {
        this.subscribed = subscribed
        // Stored as "1" or "0" under PREF_KEY_SUBSCRIBE.
        AppContextHolder.putString(context, PREF_KEY_SUBSCRIBE, if (subscribed) "1" else "0")
    }

    fun setSubscribeListener(listener: SubscribeListener?) {
        subscribeListener = listener
    }

    /**
     * @return 3 for a weekly period, 2 for a monthly period, 1 otherwise
     */
    fun getPeriodType(periodName: String?): Int {
        // The match is a case-insensitive substring test, and "week" is checked before
        // "month". A null name throws.
        return when {
            periodName!!.lowercase(Locale.getDefault()).contains("week") -> {
                3
            }

            periodName.lowercase(Locale.getDefault()).contains("month") -> {
                2
            }

            else -> 1
        }
    }

    /**
     * Case-insensitive substring match on "trail". A null value throws.
     */
    fun isTrial(p: String?) = p!!.lowercase(Locale.getDefault()).contains("trail")

    companion object {
        internal val lazyInstance by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { SubscribeHelper() }

        @JvmStatic
        fun getInstance(): SubscribeHelper = lazyInstance

        /** The period a product id names: 1 a year, 2 a lifetime, 3 a month, 0 none of these. */
        @JvmStatic
        fun getSubscribeUnit(skuId: String?): Int {
            val id = skuId?.lowercase(Locale.US) ?: return 0
            return when {
                id.contains("year") -> 1
                id.contains("life") -> 2
                id.contains("month") -> 3
                else -> 0
            }
        }

        internal const val TAG = "SubHelper"
        const val PREF_KEY_SUBSCRIBE = "subscribed"

        /**
         * Takes the first decimal number, then falls back to the first integer, then to 0. For
         * example, "$4.99/week" gives 4.99, "12 USD" gives 12, and "free" gives 0. In that last
         * case the null result makes the !! throw, and the catch returns 0f.
         */
        internal fun parseFloatValue(prizeValue: String?): Float {
            if (TextUtils.isEmpty(prizeValue)) {
                return 0f
            }
            var matcher = Pattern.compile("(\\d+\\.\\d+)").matcher(prizeValue)
            var result = if (matcher.find()) {
                matcher.group(matcher.groupCount()) ?: ""
            } else {
                matcher = Pattern.compile("(\\d+)").matcher(prizeValue)
                if (matcher.find()) {
                    matcher.group(matcher.groupCount()) ?: ""
                } else {
                    null
                }
            }

            return try {
                result!!.toFloat()
            } catch (e: Exception) {
                e.printStackTrace()
                0f
            }
        }
    }
}
