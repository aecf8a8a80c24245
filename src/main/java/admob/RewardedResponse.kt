/*
 * Wraps a loaded rewarded ad and shows it in an activity, deferring the show until the attached
 * lifecycle is resumed. The response acts as its own reward listener and turns an earned reward
 * into a reward event through dispatchResult. It registers with AdUtils while shown and uses the
 * shared RewardedHolder callback. Dismissal or destroy drops the ad, so show then returns -1.
 */
package admob

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleRegistry
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.OnPaidEventListener
import com.google.android.gms.ads.OnUserEarnedRewardListener
import com.google.android.gms.ads.rewarded.RewardItem
import com.google.android.gms.ads.rewarded.RewardedAd
import app.billing.AdConfig
import app.ad.manager.MappedTaskWrapper
import ad.loader.AdRequestInfo
import ad.loader.AdResponse
import app.ad.mediation.WeakActivityWrapper
import ad.util.AdUtils

class RewardedResponse(rewardedAd: RewardedAd?, request: AdRequestInfo) :
    AdResponse(rewardedAd, request), RewardedListener {

    /**
     * Set only when show was deferred. onResume shows the ad with this response as the reward
     * listener, and clears the field even when the activity is gone.
     */
    private var pendingActivityTarget: WeakActivityWrapper? = null

    init {
        adUnitId = rewardedAd?.adUnitId
        responseInfo = rewardedAd?.responseInfo
        rewardedAd?.setOnPaidEventListener(OnPaidEventListener { ReportTask(it, this).report() })
    }

    override fun notifyLoaded(obj: Any?) {}

    override fun notifyLoadFailed(loadAdError: LoadAdError) {}

    override fun notifyClicked() {
        reportClick()
    }

    override fun notifyShowed() {
        reportShow()
    }

    override fun notifyDismissed() {
        AdUtils.unregister(this)
        release()
        (ad as? RewardedAd)?.fullScreenContentCallback = null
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
                (ad as? RewardedAd)?.show(activity, this)
            }
        }
        pendingActivityTarget = null
    }

    override fun getName(): String = "AdMobRewardedVideoResponse"

    /**
     * The event is built on buildEventData(null) for this request and carries the reward amount
     * and type under the keys amount and type.
     */
    override fun onUserEarnedReward(reward: RewardItem) {
        dispatchResult(MappedTaskWrapper(request, buildEventData(null), mapOf(
            Pair("amount", reward.amount),
            Pair("type", reward.type)
        )))
    }

    /**
     * Returns -1 with no ad, -2 when the activity is gone, 1 when shown at once and 2 when
     * deferred. A target that is not a WeakActivityWrapper throws.
     */
    override fun show(target: AdConfig?): Int {
        if (ad == null) {
            return -1
        }
        val wrapper = (target as? WeakActivityWrapper)
            ?: throw IllegalArgumentException("admob reward is need activity target!!!")
        val activity = wrapper.getActivity()
        if (activity == null) {
            return -2
        }
        val loadedAd = ad as RewardedAd
        wrapper.getLifecycle()?.let { attachLifecycle(it) } ?: attachContext(activity)
        AdUtils.register(this)
        loadedAd.fullScreenContentCallback = RewardedHolder.fullScreenCallback
        // A null lifecycle, or any state below RESUMED, takes the deferred branch.
        return if ((lifecycle as LifecycleRegistry?)?.currentState?.isAtLeast(Lifecycle.State.RESUMED) == true) {
            // The earned reward comes to onUserEarnedReward, which hands it on as the reward event.
            loadedAd.show(activity, this)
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
        (ad as? RewardedAd)?.fullScreenContentCallback = null
        ad = null
    }
}
