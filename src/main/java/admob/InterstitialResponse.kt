/*
 * Wraps a loaded interstitial ad and shows it in an activity, deferring the show until the
 * attached lifecycle is resumed. The response registers with AdUtils on show and unregisters on
 * dismiss and destroy. The ad gets the shared InterstitialHolder callback rather than a
 * per-response one. Dismissal clears the callback and the ad before reporting close, so the
 * response is single-use.
 */
package admob

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleRegistry
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import app.billing.AdConfig
import ad.loader.AdRequestInfo
import ad.loader.AdResponse
import app.ad.mediation.WeakActivityWrapper
import ad.util.AdUtils

class InterstitialResponse(any: Any?, request: AdRequestInfo) :
    AdResponse(any, request), InterstitialListener {

    private var pendingActivityTarget: WeakActivityWrapper? = null

    override fun notifyLoaded(obj: Any?) {}
    override fun notifyLoadFailed(loadAdError: LoadAdError) {}

    override fun notifyClicked() {
        reportClick()
    }

    override fun notifyShowed() {
        reportShow()
    }

    /**
     * Because the ad is cleared before reportClose, any later show returns -1.
     */
    override fun notifyDismissed() {
        AdUtils.unregister(this)
        release()
        (ad as? InterstitialAd)?.fullScreenContentCallback = null
        ad = null
        reportClose()
    }

    override fun notifyShowFailed(error: AdError) {
        val errorMsg = AdUtils.toShowError(error)
        reportShowFailed(errorMsg)
    }

    override fun notifyImpression() {}

    override fun onResume() {
        super.onResume()
        val wrapper = pendingActivityTarget
        if (wrapper != null) {
            val activity = wrapper.getActivity()
            if (activity != null) {
                onPendingShow()
                (ad as? InterstitialAd)?.show(activity)
            }
        }
        pendingActivityTarget = null
    }

    override fun getName(): String = "AdMobInterstitialAdResponse"

    /**
     * Returns -1 with no ad, -2 when the activity is gone, 1 when shown at once and 2 when
     * deferred to onResume. A target that is not a WeakActivityWrapper throws.
     */
    override fun show(target: AdConfig?): Int {
        if (ad == null) {
            return -1
        }
        val wrapper = (target as? WeakActivityWrapper)
            ?: throw IllegalArgumentException("admob interstitial ad is need activity target!!!")
        val activity = wrapper.getActivity()
        if (activity == null) {
            return -2
        }
        wrapper.getLifecycle()?.let { attachLifecycle(it) } ?: attachContext(activity)
        // Registration comes before the callback is set and before the show. It is undone only by
        // dismiss or destroy, including when the show is deferred.
        AdUtils.register(this)
        (ad as InterstitialAd).fullScreenContentCallback = InterstitialHolder.fullScreenCallback
        return if ((lifecycle as LifecycleRegistry?)?.currentState?.isAtLeast(Lifecycle.State.RESUMED) == true) {
            (ad as? InterstitialAd)?.show(activity)
            1
        } else {
            // Shown later from onResume once the host is resumed.
            pendingActivityTarget = WeakActivityWrapper(activity, wrapper.getLifecycle())
            2
        }
    }

    override fun destroy() {
        super.destroy()
        pendingActivityTarget = null
        (ad as? InterstitialAd)?.fullScreenContentCallback = null
        ad = null
        AdUtils.unregister(this)
    }
}
