package app.ui.tasks

import android.util.Log
import android.view.ViewGroup
import androidx.camera.camera2.internal.k_2
import admob.BannerResponse
import observers.LiveDataObserver
import observers.ObservableHolder
import requests.RequestResult
import requests.RequestCallback
import monitoring.RequestMonitor
import listeners.RequestListenerEntry
import com.torvitec.video.activity.SubscribeActivity
import com.google.android.gms.ads.AdView
import com.google.android.gms.common.util.BiConsumer
import app.billing.AdConfig
import app.value.ScaleType
import app.subscribe.data.SubscribeScrollView
import app.result.ResultCallback
import items.IndexedItem
import holder.BillingHolder
import params.RequestParams
import app.AppContextHolder
import attach.AttachStateListener
import java.util.Objects

/**
 * Mode decides which job runs and which types source, target and payload must have; any mismatch
 * throws ClassCastException.
 */
class DispatchTask(
    val source: Any?,
    val target: Any?,
    val payload: Any?,
    val mode: Int
) : Runnable {

    override fun run() {
        when (mode) {
            0 -> {
                val holder = source as AlphaHolder
                holder.dispatcher?.let {
                    val index = (target as IndexedItem).index
                    Objects.toString(payload as ScaleType?)
                }
            }
            1 -> {
                val requestParams = source as RequestParams
                val requestCode = requestParams.requestCode
                val extras = requestParams.extras
                val result = payload as RequestResult
                val callback = target as RequestCallback
                callback.onResult(requestCode, extras, result)
            }
            2 -> {
                val monitor = source as RequestMonitor
                // The emitter may be null, and the log message then shows "null".
                val emitter = target as k_2?
                val listener = payload as RequestListenerEntry
                
                // Log before cleanup
                Log.d("RequestMonitor", "RequestListener $emitter done $monitor")
                
                // Cleanup listeners
                monitor.listeners.remove(listener)
            }
            3 -> {
                val adResponse = source as BannerResponse
                val bannerView = adResponse.adView as AdView?
                
                bannerView?.let {
                    val adConfig = target as AdConfig
                    val loadedAd = adConfig.loadedAd()
                    
                    // An ad that is already loaded is bound straight away; otherwise the response
                    // is prepared and an attach-state listener is added to the banner.
                    if (loadedAd != null) {
                        adResponse.bind(loadedAd)
                    } else {
                        adResponse.prepare(it.context)
                        it.addOnAttachStateChangeListener(AttachStateListener(3, adResponse))
                    }
                    
                    it.setAdListener(adResponse.listener)
                    
                    // A view can have only one parent, and addView throws IllegalStateException if
                    // the banner is still attached elsewhere, so it is detached first.
                    if (it.parent != null) {
                        (it.parent as ViewGroup).removeView(it)
                    }
                    
                    // The payload must be a ViewGroup that receives the banner.
                    val parent = payload as ViewGroup
                    parent.addView(it)
                }
            }
            4 -> {
                val holder = source as ObservableHolder
                val currentObserver = target as LiveDataObserver?
                val newObserver = payload as LiveDataObserver
                
                val observable = holder.viewModel
                currentObserver?.let {
                    observable.h(it)
                }
                observable.e(newObserver)
            }
            5 -> {
                // The loading dialog is skipped once the user has dismissed it; the scroll view's
                // context must be a SubscribeActivity.
                val scrollView = source as SubscribeScrollView
                if (!scrollView.dismissedDialog) {
                    val activity = scrollView.context as SubscribeActivity
                    activity.showLoadingDialog()
                }
                
                val subscribeHelper = com.bumptech.glide.e_2.o()
                
                val context = AppContextHolder.getContext()
                Log.i("SubHelper", "queryProductDetails: ${BillingHolder.get(context).abTestConfig}")
                val billingHelper = BillingHolder.get(context).abTestConfig
                // "subs" is the Play Billing subscription product type; target must be a
                // List<String>, and no query runs when billingHelper is null.
                billingHelper?.queryPurchases("subs", target as List<String>, payload as SubscribeScrollView)
            }
            else -> {
                (source as BiConsumer<String?, ResultCallback?>).accept(target as String?, payload as ResultCallback?)
            }
        }
    }
}
