package ad.loader

import app.ad.manager.TaskWrapperC
import app.ad.manager.TaskWrapperD
import app.ad.manager.TaskWrapperJ
import app.ad.manager.TaskWrapperL
import app.ad.manager.TaskWrapperM
import app.ads.error.AdErrorDetail
import app.billing.AdConfig
import app.upload.AdInfo
import com.at.android.adbase.base.PaidValue
import com.google.android.gms.ads.ResponseInfo

/**
 * A loaded ad of one network, from the request that loaded it: the ad object, its unit id and
 * response info. Each network's response shows it into a target (show: -2 no target, -1 no ad,
 * 0 failed, 1 shown, 2 waiting for onResume) and destroys it. Once shown it lives by the target's
 * lifecycle and reports its click, show, close, show failure and revenue to the placement's
 * AdManager (adManager), which the request carries as the item info.
 */
abstract class AdResponse(var ad: Any?, @JvmField var request: AdRequestInfo) : LifecycleAwareRequest() {
    @JvmField var adUnitId: String? = null
    @JvmField var responseInfo: ResponseInfo? = null
    var adManager: app.ad.manager.AdManager? = null
        set(value) {
            field = value
            stepListener = value
        }

    /** The ad while it is held; null once it is shown, dismissed or destroyed. */
    val loadedAd: Any?
        get() = ad

    abstract fun getName(): String

    abstract fun show(target: AdConfig?): Int

    /** Shows into the request's target and returns the show code. */
    fun showAd(target: AdConfig?): Int = show(target)

    open fun destroy() {
        detachLifecycle()
    }

    /** Stops following the target's lifecycle once the ad is gone. */
    fun release() {
        detachLifecycle()
    }

    /** A show deferred to onResume is now going on. */
    fun onPendingShow() {
        startTime = android.os.SystemClock.elapsedRealtime()
    }

    fun buildEventData(error: AdInfo?, paidValue: PaidValue? = null): AdResult =
        AdResult(request.entrance, request.adsId, request.abtestId, request.adsType, this, error, paidValue)

    fun reportClick() = dispatchResult(TaskWrapperC(request, buildEventData(null)))

    fun reportShow() = dispatchResult(TaskWrapperJ(request, buildEventData(null)))

    fun reportClose() = dispatchResult(TaskWrapperD(request, buildEventData(null)))

    fun reportShowFailed(error: AdsError) = dispatchResult(
        TaskWrapperL(request, buildEventData(AdErrorDetail(request.adsType, 5, "(sCod:${error.sdkCode}, sMsg:${error.sdkMsg})", 0)))
    )

    fun reportPaid(paidValue: PaidValue) = dispatchResult(TaskWrapperM(request, buildEventData(null, paidValue)))

    override fun getRequestName(): String = getName()

    override fun getTag(): String = request.entrance
}
