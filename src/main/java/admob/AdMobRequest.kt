/*
 * Loads one AdMob ad for a request: an app-open ad for type 0 or a banner for type 1, timing each
 * attempt from the point startAd begins the load. The load callback is picked once at
 * construction, and startAd casts it back to the class that matches the ad kind. Results reach the
 * base loader through that callback. After a load is started, the loader attaches to the given
 * lifecycle, or to the context when no lifecycle is given.
 */
package admob

import android.content.Context
import android.os.SystemClock
import android.util.DisplayMetrics
import android.view.WindowManager
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.appopen.AppOpenAd
import ad.loader.AdRequestInfo
import ad.loader.BaseAdLoader

class AdMobRequest(request: AdRequestInfo, private val type: Int) : BaseAdLoader(request),
    AdLoadListener {

    /**
     * Type 1 gets the banner listener; every other type gets the app-open callback.
     */
    private val callback: Any = if (type == 1) AdViewListener(this, 0)
    else AppOpenLoadCallback(this)

    override fun getRequestName(): String {
        return if (type == 0) "AdMobOpenRequest" else "AdMobBannerRequest"
    }

    override fun startAd(context: Context, lifecycle: Lifecycle?): Boolean {
        val info = request
        if (type == 0) {
            startTime = SystemClock.elapsedRealtime()
            val request = AdRequest.Builder()
                .setHttpTimeoutMillis(info.loadTimeout.toInt())
                .build()
            AppOpenAd.load(context.applicationContext, info.adsId, request, 1,
                    callback as AppOpenLoadCallback)
            request.isTestDevice(context)
            lifecycle?.let { attachLifecycle(it) } ?: attachContext(context)
        } else {
            val wm = ContextCompat.getSystemService(context, WindowManager::class.java)
            val display = wm?.defaultDisplay
            val dm = DisplayMetrics()
            display?.getMetrics(dm)
            val density = dm.density
            var width = 0
            var height = 0
            val bannerSize = info.bannerSize
            if (bannerSize != null) {
                width = bannerSize.width
                height = bannerSize.height
            }
            // Sizes are configured in pixels; AdSize expects dp.
            val widthDp = ((if (width > 0) width else dm.widthPixels) / density).toInt()
            val heightDp = (height / density).toInt()
            // A height of 0 dp falls back to an adaptive anchored banner at the computed width.
            // That happens when no size is configured or the height is under one dp.
            val adSize = if (heightDp > 0) AdSize(widthDp, heightDp)
            else AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(context, widthDp)
            startTime = SystemClock.elapsedRealtime()
            val ad = AdView(context)
            ad.adSize = adSize
            ad.adUnitId = info.adsId
            ad.setAdListener(callback as AdViewListener)
            val request = AdRequest.Builder().setHttpTimeoutMillis(info.loadTimeout.toInt()).build()
            request.isTestDevice(context)
            ad.loadAd(request)
            adView = ad
            lifecycle?.let { attachLifecycle(it) } ?: attachContext(context)
        }
        return true
    }


    override fun isTimedOut(): Boolean {
        // For the app-open type, the first call on a live loader sets the flag and returns false.
        // Any later call, or any call after destroy, returns true.
        return if (type == 0) destroyed.get() || !timedOut.compareAndSet(false, true) else super.isTimedOut()
    }
    override fun isAdReady(): Boolean {
        return type != 0
    }

    override fun notifyLoaded(ad: Any?) {}
    override fun notifyLoadFailed(error: LoadAdError) {}

}
