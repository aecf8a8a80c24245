/*
 * Runnable that carries four values and, in run, picks a task by the integer d: applying a
 * purchase result on the subscribe screen, forwarding player errors and stops, sizing or showing
 * watermark views, or setting up a result video view. The fields i and v_2 are cast to a different
 * type in each case, so a caller must pair d with matching objects, or the cast throws
 * ClassCastException. The flag e means something different per case: it suppresses tracking,
 * requests a stop, or shows a view. Any d other than 1, 3, 4 and 5 takes the final else branch.
 */
package androidx.camera.camera2.internal

import android.app.NotificationManager
import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Binder
import android.os.Bundle
import android.util.Log
import android.widget.ImageView
import androidx.lifecycle.Lifecycle
import app.upload.AdInfo
import app.analytics.EventReporter
import app.billing.BillingResponseCode
import app.billing.PurchaseWrapper
import app.billing2.PurchaseResult
import app.camera2.ResultHandler
import app.AppContextHolder
import billing.BillingEvent
import app.helper.PlayerMediaSource
import app.json.GsonParser
import aldabex.SkuTrackingCallback
import app.player2.PlayerEngine
import app.player2.PlayerException
import app.report.DelayedPurchaseReport
import app.result.BaseResultActivity
import app.startup.DelayedRunnableLauncher
import app.subscribe.data.SubscribeHelper
import toast.ToastUtils
import app.util2.ViewUtils
import com.torvitec.exoplayer.player.ExoVideoTextureView
import com.torvitec.video.AppApplication
import com.torvitec.video.activity.SkuIdParamsSetter
import com.torvitec.video.activity.SubscribeActivity
import com.torvitec.video.module.muscle.AiNorbeVelResultActivity
import com.torvitec.video.module.result.LayoutWatermarkView
import com.torvitec.video.module.result.TemplateResultActivity
import com.google.android.gms.tasks.TaskCompletionSource
import kotlinx.coroutines.launch

class k0_2(@JvmField val d: Int, @JvmField val i: Any?, @JvmField val v_2: Any?, @JvmField val e: Boolean) : Runnable {

    /**
     * Reorders the arguments so kind becomes d, activity becomes i, view becomes v_2 and flag
     * becomes e, which suits the watermark cases where i is an activity and v_2 a
     * LayoutWatermarkView.
     */
    constructor(activity: BaseResultActivity<*>, view: LayoutWatermarkView, flag: Boolean, kind: Int) : this(kind, activity, view, flag)

    override fun run() {
        // Declared outside the when but used only by case 5; it stays null unless that case finds
        // a preview image with a drawable.
        var drawable: Drawable? = null
        when (d) {
            1 -> {
                val purchaseResult = i as PurchaseResult
                val purchase = purchaseResult.purchase
                val activity = v_2 as SubscribeActivity
                val skipTracking = e
                // Success depends only on purchase.first being BillingResponseCode.OK; any other
                // code, such as a cancel or an error, goes to the failure branch.
                val ok = purchase.first == BillingResponseCode.OK
                if (ok) {
                    // The flag suppresses only the success events here and the cancel events
                    // below; the "a000_pay" event still fires and gets the flag through
                    // ResultHandler.
                    if (!skipTracking) {
                        SubscribeActivity.trackEvent(activity, "a000_sub_success", SkuIdParamsSetter(purchaseResult, 0))
                        activity.trackIfNotPurchased(purchaseResult.getSku(), "a000_sub_success_nofree", SkuIdParamsSetter(purchaseResult, 1))
                    }
                    SubscribeActivity.trackEvent(activity, "a000_pay", ResultHandler(skipTracking, activity, purchaseResult))
                    com.bumptech.glide.e_2.o().setSubscribed(true)
                    com.bumptech.glide.e_2.o().skuId = activity.pendingSkuId
                    // Posts BillingEvent(true) so other listeners learn of the success; the
                    // failure branch posts BillingEvent(false).
                    ViewUtils.postEvent(BillingEvent(true))
                    val wrapper = purchase.second as PurchaseWrapper?
                    if (wrapper?.getOrderId() != null) {
                        val scene = activity.subscribeBean.scene
                        val skuId = activity.pendingSkuId
                        com.bumptech.glide.e_2.o()
                        val priceSkuId = activity.pendingSkuId
                        // Revenue comes from parsing the pending SKU ID string with
                        // SubscribeHelper.parseFloatValue, not from any price field of the
                        // purchase.
                        val revenue = SubscribeHelper.parseFloatValue(priceSkuId)
                        val contentWrapper = purchase.second as PurchaseWrapper?
                        val orderId: String? = contentWrapper?.getOrderId()
                        val freeTrial = activity.freeTrialActive
                        val appApplication = AppApplication.instance
                        // Every reported map has the same six keys; the currency is fixed as "USD"
                        // whatever the SKU.
                        val map = HashMap<String, Any?>()
                        map.put("af_revenue", revenue)
                        map.put("af_content_type", "subs")
                        map.put("af_content_id", orderId)
                        map.put("af_currency", "USD")
                        map.put("sku", skuId)
                        map.put("scene", scene)
                        // Each purchase with an order ID first reports "af_purchase" and
                        // "self_subscribe"; the freeTrial test below then adds either the paid
                        // events or the trial events.
                        EventReporter.report("af_purchase", map)
                        EventReporter.report("self_subscribe", map)
                        GsonParser().parse(map)
                        val bundle = Bundle()
                        bundle.putFloat("af_revenue", revenue)
                        bundle.putString("af_content_id", orderId)
                        tracking.FirebaseLogger.log(appApplication, "self_subscribe", bundle)
                        // When no free trial is active, the purchase counts as paid, so it reports
                        // three "nofree" events, logs "self_subscribe_nofree", and schedules two
                        // delayed re-reports.
                        if (!freeTrial) {
                            val paidApplication = AppApplication.instance
                            val paidMap = HashMap<String, Any?>()
                            paidMap.put("af_revenue", revenue)
                            paidMap.put("af_content_type", "subs")
                            paidMap.put("af_content_id", orderId)
                            paidMap.put("af_currency", "USD")
                            paidMap.put("sku", skuId)
                            paidMap.put("scene", scene)
                            EventReporter.report("af_purchase_nofree", paidMap)
                            EventReporter.report("af_purchase_nofree_2", paidMap)
                            EventReporter.report("af_purchase_nofree_3", paidMap)
                            EventReporter.report("self_subscribe", paidMap)
                            GsonParser().parse(paidMap)
                            val paidBundle = Bundle()
                            paidBundle.putFloat("af_revenue", revenue)
                            paidBundle.putString("af_content_id", orderId)
                            tracking.FirebaseLogger.log(paidApplication, "self_subscribe", paidBundle)
                            tracking.FirebaseLogger.log(paidApplication, "self_subscribe_nofree", paidBundle)
                            // Re-report the purchase after 15 and 30 seconds
                            val firstReport = DelayedPurchaseReport(paidMap, 0)
                            // Both delayed reports get the same paidMap, and the code does not
                            // change that map after this point.
                            AppApplication.instance.scope.launch { DelayedRunnableLauncher(15000L, firstReport).invokeSuspend() }
                            val secondReport = DelayedPurchaseReport(paidMap, 1)
                            AppApplication.instance.scope.launch { DelayedRunnableLauncher(30000L, secondReport).invokeSuspend() }
                        } else {
                            val trialApplication = AppApplication.instance
                            val trialMap = HashMap<String, Any?>()
                            trialMap.put("af_revenue", revenue)
                            trialMap.put("af_content_type", "subs")
                            trialMap.put("af_content_id", orderId)
                            trialMap.put("af_currency", "USD")
                            trialMap.put("sku", skuId)
                            trialMap.put("scene", scene)
                            EventReporter.report("af_purchase_free", trialMap)
                            EventReporter.report("self_subscribe", trialMap)
                            GsonParser().parse(trialMap)
                            val trialBundle = Bundle()
                            trialBundle.putFloat("af_revenue", revenue)
                            trialBundle.putString("af_content_id", orderId)
                            tracking.FirebaseLogger.log(trialApplication, "self_subscribe", trialBundle)
                            tracking.FirebaseLogger.log(trialApplication, "self_subscribe_free", trialBundle)
                        }
                    }
                    // Runs for every OK result, whether or not revenue events were sent.
                    activity.onSubscribed()
                } else {
                    ViewUtils.postEvent(BillingEvent(false))
                    val skuId = activity.pendingSkuId
                    // Shows the cancel control again after a failed purchase; binding!! throws if
                    // the binding is already null.
                    activity.binding!!.ivCancel.visibility = 0
                    if (!skipTracking) {
                        SubscribeActivity.trackEvent(activity, "t000_sub_cancel", null)
                        activity.trackIfNotPurchased(skuId, "t000_sub_cancel_nofree", SkuTrackingCallback(skuId, 3))
                    }
                    // Shows a toast from a string resource ID.
                    ToastUtils.show(2131821165)
                }
                // Runs after both branches, so the loading dialog closes on success and on
                // failure.
                activity.dismissLoadingDialog()
            }
            3 -> {
                // The exception may be null; in that case only the stop step can run.
                val exception = i as PlayerException?
                val engine = v_2 as PlayerEngine
                if (exception != null) {
                    // The error goes to the listener before the stop, so a listener that gets both
                    // calls sees onErrorOccurred first and then onStop.
                    engine.listener?.onErrorOccurred(exception, engine)
                }
                if (e) {
                    engine.listener?.onStop(engine)
                }
            }
            4 -> {
                val view = v_2 as LayoutWatermarkView
                // Case 4 hands all three values to a static helper of the activity; the flag e
                // goes through unchanged.
                AiNorbeVelResultActivity.syncWatermarkHeight(i as AiNorbeVelResultActivity, view, e)
            }
            5 -> {
                val activity = i as TemplateResultActivity
                val previewImage: ImageView? = activity.previewImage
                if (previewImage != null) {
                    drawable = previewImage.drawable
                }
                val v = v_2 as LayoutWatermarkView
                // With no drawable, e alone decides visibility: 0 shows the view, 8 (View.GONE)
                // hides it and frees its space. With a drawable, the watermark is sized and shown
                // whatever e is.
                if (drawable == null) {
                    v.visibility = if (!e) 8 else 0
                } else {
                    val view = activity.getWatermarkView()
                    if (view != null) {
                        val layoutParams = view.layoutParams
                        // The watermark height follows the drawable's bounds; for example, bounds
                        // 1080 pixels tall give the watermark a layout height of 1080.
                        layoutParams.height = drawable.bounds.height()
                        // Assigning layoutParams again is what makes the view apply the changed
                        // height and request a new layout.
                        view.layoutParams = layoutParams
                        v.visibility = 0
                    }
                }
            }
            else -> {
                val activity = i as TemplateResultActivity
                // Stored as 1 or 0 and used only for the autoplay decision below.
                val resumed = if (activity.lifecycle.currentState == Lifecycle.State.RESUMED) 1 else 0
                val videoView: ExoVideoTextureView? = activity.videoView
                if (videoView != null) {
                    val show = e
                    // The flag e sets alpha, visibility and volume together; hiding uses 4
                    // (View.INVISIBLE), so the hidden view keeps its layout space.
                    videoView.alpha = if (show) 1.0f else 0.0f
                    if (show) {
                        videoView.visibility = 0
                    } else {
                        videoView.visibility = 4
                    }
                    videoView.volume = if (show) 1.0f else 0.0f
                    videoView.looping = true
                    // Autoplay needs the view to be shown and the activity to be resumed; a shown
                    // view in a paused activity gets autoPlay false.
                    videoView.autoPlay = (show && resumed != 0)
                    // If media is already set, the player is prepared only when playback is not
                    // ready. Otherwise the progress bar appears and new media is built from v_2.
                    if (videoView.media != null) {
                        if (!videoView.isPlaybackReady()) {
                            videoView.player?.prepare()
                        }
                    } else {
                        activity.progressBar.visibility = 0
                        val appApplication = AppApplication.instance
                        // v_2 must be a non-null String here, or the cast throws.
                        videoView.setMedia(PlayerMediaSource.create(AppContextHolder.getContext(), v_2 as String))
                    }
                }
            }
        }
    }
}
