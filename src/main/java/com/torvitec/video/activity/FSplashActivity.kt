/*
 * Splash screen that records its show time, then loads an ad for the "restart page" placement and
 * ends itself according to the ad's outcome. Requesting is deferred to the first animation frame,
 * and the request has a 20-second timeout. Ad events arrive on the main thread through EventBus
 * inside a WeakHolder, and any event whose delegate appId is not "restart page" is ignored. A
 * shown ad completes the progress bar. A close, failure, exception or load error finishes the
 * activity, and canFinish keeps finish from running twice. Back presses are ignored, and finish
 * also destroys the "f_splash" ad.
 */
package com.torvitec.video.activity

import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.os.Build
import android.os.Bundle
import androidx.lifecycle.coroutineScope
import app.ads.AdManager
import app.ads.WeakHolder
import app.dialog.BaseActivity
import app.subscribe.binding.ProgressBinding
import com.tencent.mmkv.MMKV
import app.util2.KeyValueStore
import app.util2.ViewUtils.registerIfNeeded
import app.util2.ViewUtils.unregister
import kotlinx.coroutines.launch
import adloader.AdOtherEvent
import adloader.AdClosedEvent
import app.ad.mediation.AdInfoDelegate
import adloader.AdLoadErrorEvent
import adloader.AdLoadedEvent
import app.ad.mediation.AdRequest2
import adloader.AdExceptionEvent
import adloader.AdShownEvent
import adloader.AdFailedEvent
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@SuppressLint("CustomSplashScreen")
class FSplashActivity : BaseActivity<ProgressBinding>(FSplashBindingInflater.inflater as (android.view.LayoutInflater) -> ProgressBinding) {

    /**
     * Request timeout in milliseconds, which is 20 seconds.
     */
    private val TIMEOUT_INTERVAL = 20000L

    var progressAnimator: ValueAnimator? = null

    private var adStatus = false
    private var adFailed = false
    /**
     * Set before any path that finishes the activity, so later ad events don't call finish again.
     */
    private var canFinish = false

    fun startTimeoutDelay() {
        val unlockContext = AdRequest2(
            placement = "restart page"
        )

        unlockContext.listener = AdListener2(0)
        unlockContext.timeoutMillis = TIMEOUT_INTERVAL

        unlockContext.attach(this, lifecycle)

        unlockContext.load(this, lifecycle)

        lifecycle.coroutineScope.launch {
            AdManager.instance.createAdRequest(unlockContext)
        }
    }

    fun finishProgress() {
        // The animated setProgress overload needs API 24, so older versions set the value without
        // animation.
        if (Build.VERSION.SDK_INT >= 24) {
            binding.progress.setProgress(100, true)
        } else {
            binding.progress.progress = 100
        }
        // Listeners are removed before cancel so no end callback runs, and nulling the field makes
        // a second call, such as from onDestroy after a shown ad, skip the animator.
        progressAnimator?.removeAllListeners()
        progressAnimator?.cancel()
        progressAnimator = null
    }

    /**
     * Empty body keeps back presses from leaving the splash.
     */
    override fun onBackPressed() {
    }

    override fun finish() {
        super.finish()
        AdManager.destroy("f_splash")
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAdCompatEvent(holder: WeakHolder) {
        // The event is held weakly, so a cleared reference or a null delegate returns without
        // effect.
        val delegate = holder.ref.get() as AdInfoDelegate? ?: return
        if (delegate.delegate.appId != "restart page") {
            return
        }

        when (delegate) {
            is AdLoadErrorEvent -> {
                delegate.platform.name
                // With no load listener the code is 0, which takes the else branch and finishes at
                // once.
                val errCode = delegate.delegate.loadListener?.code ?: 0

                // Only this code falls back to the f_splash ad, whose callback finishes the
                // activity; any other load error ends the splash as a failed ad does.
                if (errCode == 8) {
                    canFinish = true
                    AdManager.show("f_splash") { finish() }
                } else if (!canFinish) {
                    canFinish = true
                    finish()
                }
            }

            is AdClosedEvent -> {
                adStatus = false
                if (!canFinish) {
                    canFinish = true
                    finish()
                }
            }

            is AdLoadedEvent, is AdOtherEvent -> {
            }

            is AdShownEvent -> {
                // True while the ad is on screen and reset when it closes.
                adStatus = true
                finishProgress()
            }

            is AdFailedEvent -> {
                adFailed = true
                if (!canFinish) {
                    canFinish = true
                    finish()
                }
            }

            is AdExceptionEvent -> {
                (delegate.delegate.loadListener as Throwable?)?.message
                adFailed = true
                if (!canFinish) {
                    canFinish = true
                    finish()
                }
            }

        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Registers for the EventBus ad events, and onDestroy unregisters.
        registerIfNeeded(this)

        val store = KeyValueStore()
        store.mmkv = MMKV.mmkvWithID("sp_common")
        // Stores the current time in milliseconds under key_show_f_splash in the sp_common store.
        store.put(System.currentTimeMillis(), "key_show_f_splash")

        binding.root.postOnAnimation {
            startTimeoutDelay()
        }
    }

    override fun onDestroy() {
        super.onDestroy()

        finishProgress()
        unregister(this)
    }

}
