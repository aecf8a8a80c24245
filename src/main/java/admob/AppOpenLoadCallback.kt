/*
 * Forwards app-open load results to its AdMobRequest. Failures are converted through AdUtils, and
 * a loaded ad is wrapped in an AppOpenResponse only when its ad unit id matches the request's.
 */
package admob

import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.appopen.AppOpenAd
import ad.util.AdUtils

class AppOpenLoadCallback(context: AdMobRequest) : AppOpenAd.AppOpenAdLoadCallback() {
    private val request = context

    override fun onAdFailedToLoad(error: LoadAdError) {
        request.onLoadFailed(AdUtils.toLoadError(error))
    }

    override fun onAdLoaded(appOpenAd: AppOpenAd) {
        val loader = request
        val info = loader.request
        if (appOpenAd.adUnitId == info.adsId) {
            loader.onLoaded(AppOpenResponse(appOpenAd, info))
        }
    }
}
