// Branches of DispatchTask for kinds nothing in the app constructs: copies of CameraX, LiveData, request-monitor and AdMob banner internals, kept out of the build.

package app.ui.tasks

import android.view.ViewGroup
import androidx.camera.camera2.internal.k_2
import admob.BannerResponse
import observers.LiveDataObserver
import observers.ObservableHolder
import requests.RequestResult
import requests.RequestCallback
import monitoring.RequestMonitor
import listeners.RequestListenerEntry
import com.google.android.gms.ads.AdView
import app.billing.AdConfig
import app.value.ScaleType
import items.IndexedItem
import params.RequestParams
import attach.AttachStateListener
import java.util.Objects

/**
 * Dispatches on mode and casts source, target and payload as each branch needs; a mode with no
 * branch does nothing.
 */
private fun DispatchTask.libraryKinds() {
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
                // The callback gets the request code and extras from the params, then the result
                // from the payload, in that order.
                callback.onResult(requestCode, extras, result)
            }
            2 -> {
                // Logs first and then removes the payload entry from the monitor's listeners; the
                // emitter may be null and appears only in the log text.
                val monitor = source as RequestMonitor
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
                    
                    // With an ad already loaded, it is bound at once; otherwise the response is
                    // prepared with the view's context, and an attach-state listener of kind 3 for
                    // the response is added.
                    if (loadedAd != null) {
                        adResponse.bind(loadedAd)
                    } else {
                        adResponse.prepare(it.context)
                        it.addOnAttachStateChangeListener(AttachStateListener(3, adResponse))
                    }
                    
                    // The ad listener is set on both paths, before the view is moved.
                    it.setAdListener(adResponse.listener)
                    
                    // A view can have only one parent, so it is detached from its current one
                    // before addView; without this, addView would throw IllegalStateException.
                    if (it.parent != null) {
                        (it.parent as ViewGroup).removeView(it)
                    }
                    
                    val parent = payload as ViewGroup
                    parent.addView(it)
                }
            }
            4 -> {
                val holder = source as ObservableHolder
                val currentObserver = target as LiveDataObserver?
                val newObserver = payload as LiveDataObserver
                
                val observable = holder.viewModel
                // Calls h with the current observer, skipped when that is null, and then e with
                // the new one; the old observer is always handled before the new one.
                currentObserver?.let {
                    observable.h(it)
                }
                observable.e(newObserver)
            }
        }
}
