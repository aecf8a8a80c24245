package ad.cache

import android.os.SystemClock
import app.ad.mediation.AdMobConfig
import app.ad.mediation.LoadState
import com.google.android.gms.ads.initialization.InitializationStatus
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener

/** Marks the platform ready once Mobile Ads has initialized; start is when initialize was called. */
class MobileAdsInitListener(
    private val platformConfig: AdMobConfig,
    private val callback: InterstitialCallback,
    private val start: Long
) : OnInitializationCompleteListener {
    override fun onInitializationComplete(status: InitializationStatus) {
        platformConfig.loadState = LoadState.SUCCESS
        platformConfig.initMillis = SystemClock.elapsedRealtime() - start
    }
}
