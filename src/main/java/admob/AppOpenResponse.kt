/*
 * Wraps a loaded app-open ad and shows it in an activity, deferring the show until the attached
 * lifecycle is resumed. Full-screen events come back through the adapter as notify calls, which
 * report click, show, close and show failure. Paid events are reported from the init block.
 * Dismissal and destroy both detach the callbacks and drop the ad, so a later show returns -1.
 */
package admob

import com.google.android.gms.ads.LoadAdError

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleRegistry
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.OnPaidEventListener
import com.google.android.gms.ads.appopen.AppOpenAd
import app.billing.AdConfig
import ad.loader.AdRequestInfo
import ad.loader.AdResponse
import app.ad.mediation.WeakActivityWrapper
import ad.util.AdUtils

class AppOpenResponse(responseAd: AppOpenAd, request: AdRequestInfo) :
    AdResponse(responseAd, request), FullScreenListener, AdLoadListener {

    /**
     * Set only when show had to wait. onResume consumes it and clears it whether or not the
     * activity is still alive.
     */
    private var pendingActivityTarget: WeakActivityWrapper? = null

    override fun notifyLoaded(ad: Any?) {}
    override fun notifyLoadFailed(error: LoadAdError) {}
    private val callback = FullScreenAdapter(this)

    init {
        adUnitId = responseAd.adUnitId
        responseInfo = responseAd.responseInfo
        responseAd.setOnPaidEventListener(OnPaidEventListener { ReportTask(it, this).report() })
    }

    override fun notifyClicked() {
        reportClick()
    }

    override fun notifyShowed() {
        reportShow()
    }

    /**
     * Dropping the ad here makes the response single-use.
     */
    override fun notifyDismissed() {
        release()
        reportClose()
        pendingActivityTarget = null
        (ad as? AppOpenAd)?.fullScreenContentCallback = null
        (ad as? AppOpenAd)?.setOnPaidEventListener(null)
        ad = null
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
                (ad as? AppOpenAd)?.show(activity)
            }
        }
        pendingActivityTarget = null
    }

    override fun getName(): String = "AdmobOpenResponse"

    /**
     * Returns -1 with no ad, -2 when the activity is gone, 1 when shown at once and 2 when
     * deferred. A target that is not a WeakActivityWrapper throws.
     */
    override fun show(target: AdConfig?): Int {
        if (ad == null) {
            return -1
        }
        val wrapper = (target as? WeakActivityWrapper)
            ?: throw IllegalArgumentException("admob open is need activity target!!!")
        val activity = wrapper.getActivity()
        if (activity == null) {
            return -2
        }
        val loadedAd = ad as AppOpenAd
        wrapper.getLifecycle()?.let { attachLifecycle(it) } ?: attachContext(activity)
        loadedAd.fullScreenContentCallback = callback
        // A null lifecycle, or any state below RESUMED, takes the deferred branch.
        return if ((lifecycle as LifecycleRegistry?)?.currentState?.isAtLeast(Lifecycle.State.RESUMED) == true) {
            loadedAd.show(activity)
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
        (ad as? AppOpenAd)?.fullScreenContentCallback = null
        (ad as? AppOpenAd)?.setOnPaidEventListener(null)
        ad = null
    }
}
