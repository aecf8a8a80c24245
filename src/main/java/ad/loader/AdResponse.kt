package ad.loader

import app.billing.AdConfig
import com.google.android.gms.ads.ResponseInfo

/**
 * A loaded ad of one network, from the request that loaded it: the ad object, its unit id and
 * response info. Each network's response shows it into a target (show: -2 no target, -1 no ad,
 * 0 failed, 1 shown, 2 waiting for onResume) and destroys it.
 */
abstract class AdResponse(var ad: Any?, val request: AdRequestInfo) {
    var adUnitId: String? = null
    var responseInfo: ResponseInfo? = null

    /** The ad while it is held; null once it is shown, dismissed or destroyed. */
    val loadedAd: Any?
        get() = ad

    abstract fun getName(): String

    abstract fun show(target: AdConfig?): Int

    open fun destroy() {}

    open fun onResume() {}

    open fun onPause() {}
}
