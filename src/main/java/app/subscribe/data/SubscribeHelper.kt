package app.subscribe.data

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.text.TextUtils

import app.billing.ProductDetails
import app.billing.PurchaseWrapper
import app.billing.SetupTask
import app.camera3.ForwardingImageProxy
import app.providers.LazyFactory

import com.torvitec.video.subscribe.base.bean.SubscribeBean

import core.BillingCore

import holder.BillingHolder

import app.AppContextHolder

import toast.ToastUtils

import java.lang.ref.WeakReference
import java.util.Locale
import java.util.regex.Pattern

class SubscribeHelper {
    var skuId: String? = null
    private var subscribed = false

    private var licenseKey: String? = null
    private var salt: String? = null
    private var secretKey: String? = null
    private var source: String? = null

    private var appContext: Context? = null
    private var callback: LazyFactory? = null

    private var queryCache: PurchaseWrapper? = null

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

    fun init(application: Application, source: String, callback: LazyFactory) {
        appContext = application.applicationContext
        licenseKey =
            "YOUR_LICENSE_PUBLIC_KEY"

        salt = "YOUR_SALT"
        secretKey = "YOUR_SECRET_KEY"
        this.source = source
        BillingCore.loggingEnabled = false
        this.callback = callback
        BillingCore.initialize(
            application.applicationContext,
            licenseKey!!,
            salt!!,
            secretKey!!,
            this.source!!,
            callback
        )

        // The purchase state is queried right after setup.
        queryPurchases(application)
    }

    fun isSubscribed(): Boolean {
        return subscribed
    }

    fun queryPurchases(context: Context) {
        // Does nothing until init has set every parameter.
        if (licenseKey == null
            || salt == null
            || secretKey == null
            || callback == null
            || source == null
        ) {
            BillingCore.logErrorWithTag(TAG, "queryAllSubsPurchases check empty params")
            return
        }
        val applicationContext = context.applicationContext
        val abTestManager = AbTestManager.instance
        // Sets up billing again if the holder has lost its manager.
        if (BillingHolder.get(applicationContext).manager == null) {
            BillingCore.initialize(
                applicationContext, licenseKey!!, salt!!, secretKey!!, source!!, callback!!
            )
        }
        BillingCore.logDebugWithTag(TAG, "请求订阅状态")
        val purchasesCallback = ForwardingImageProxy(this, WeakReference<Activity>(null))

        BillingCore.logInfo("SubscribeHelper.queryAllPurchases")
        BillingHolder.get(context).manager?.let {
            val connection = it.connection
            connection.purchasesListener = purchasesCallback
            connection.execute(SetupTask(connection, 0))
        }
    }

    fun setSubscribed(subscribed: Boolean) {
        this.subscribed = subscribed
        // Stored as "1" or "0" under PREF_KEY_SUBSCRIBE.
        AppContextHolder.putString(appContext, PREF_KEY_SUBSCRIBE, if (subscribed) "1" else "0")
    }

    companion object {
        internal val lazyInstance by lazy(LazyThreadSafetyMode.SYNCHRONIZED, LazyFactory(7))

        private const val TAG = "SubHelper"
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

        /**
         * @return 3 for a weekly period, 2 for a monthly period, 1 otherwise
         */
        internal fun getPeriodType(periodName: String?): Int {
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

        internal fun getSubscribeBean(scene: Int, context: Context): SubscribeBean? {
            val abTestManager = AbTestManager.instance

            // Returns null when there is no config or no bean for the scene.
            return BillingHolder.get(context).getConfig()?.findBeanByScene(scene)
        }


        /**
         * Case-insensitive substring match on "trail". A null value throws.
         */
        internal fun isTrial(p: String?) = p!!.lowercase(Locale.getDefault()).contains("trail")
        internal fun isTrialProduct(title: String?, productDetail: ProductDetails?): Boolean {
            // The product's free flag decides the answer. The title is consulted only when
            // productDetail or its flag is null.
            return productDetail?.free ?: isTrial(title)
        }
    }
}
