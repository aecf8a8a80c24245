package app.subscribe.data

import android.app.Activity
import android.app.Application
import android.content.Context

import app.billing.BillingResponseCode
import app.billing.DispatchTask
import app.billing.ListCallback
import app.billing.ProductDetails
import app.billing.PurchaseRequest
import app.billing.SetupTask
import app.camera3.ForwardingImageProxy
import app.providers.LazyFactory

import com.torvitec.video.subscribe.base.bean.SubscribeBean

import core.BillingCore

import holder.BillingHolder

import java.lang.ref.WeakReference

import subscription.SubscribeListener

// The members of SubscribeHelper that need Play Billing and the remote scene config: set-up, the
// purchase query at start, the purchase flow and the paywall scenes.

fun SubscribeHelper.init(application: Application, source: String, callback: LazyFactory) {
    context = application.applicationContext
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

fun SubscribeHelper.queryPurchases(context: Context) {
    // Does nothing until init has set every parameter.
    if (licenseKey == null
        || salt == null
        || secretKey == null
        || callback == null
        || source == null
    ) {
        BillingCore.logErrorWithTag(SubscribeHelper.TAG, "queryAllSubsPurchases check empty params")
        return
    }
    val applicationContext = context.applicationContext
    val abTestManager = AbTestManager.instance
    // Sets up billing again if the holder has lost its manager.
    if (BillingHolder.get(applicationContext).abTestConfig == null) {
        BillingCore.initialize(
            applicationContext, licenseKey!!, salt!!, secretKey!!, source!!, callback as LazyFactory
        )
    }
    BillingCore.logDebugWithTag(SubscribeHelper.TAG, "请求订阅状态")
    val purchasesCallback = ForwardingImageProxy(this, WeakReference<Activity>(null))

    BillingCore.logInfo("SubscribeHelper.queryAllPurchases")
    BillingHolder.get(context).abTestConfig?.let {
        val connection = it.client
        connection.purchaseListener = purchasesCallback
        connection.executeServiceRequest(SetupTask(connection, 0))
    }
}

/**
 * Looks up the product details of sku, then launches the billing flow for it over activity. The
 * outcome comes back through the billing client's purchase callback.
 */
fun SubscribeHelper.startPurchase(activity: Activity, sku: String, detained: Boolean, scene: Int) {
    val manager = BillingHolder.get(activity).abTestConfig ?: return
    // The paywall waits for the flow's outcome (BillingCore hands it on to the waiting paywall).
    subscribeListener = activity as? SubscribeListener
    manager.queryPurchases("subs", listOf(sku), ListCallback { code, list ->
        val details = (list?.firstOrNull() as ProductDetails?)?.productInfo
        if (code == BillingResponseCode.OK && details != null) {
            manager.client.executeServiceRequest(DispatchTask(PurchaseRequest(details), manager.client, activity, 0))
        }
    })
}

fun SubscribeHelper.getSubscribeBean(scene: Int, context: Context): SubscribeBean? {
    val abTestManager = AbTestManager.instance

    // Returns null when there is no config or no bean for the scene.
    return BillingHolder.get(context).parseAbTest()?.findBeanByScene(scene)
}
