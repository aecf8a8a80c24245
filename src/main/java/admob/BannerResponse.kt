/*
 * Holds a loaded banner AdView, places it into a container view, and forwards pause, resume and
 * destroy to it. Paid events are reported from the init block. The view is detached from any
 * earlier parent before each show and again on destroy. After destroy the ad is gone and show
 * returns -1.
 */
package admob

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.OnPaidEventListener
import app.billing.AdConfig
import ad.loader.AdRequestInfo
import ad.loader.AdResponse
import app.ad.mediation.WeakViewGroupWrapper
import java.lang.ref.WeakReference

class BannerResponse(adView: AdView?, request: AdRequestInfo) :
    AdResponse(adView, request) {

    @JvmField var paused = false
    val listener = AdViewListener(this, 1)

    init {
        adUnitId = adView?.adUnitId
        responseInfo = adView?.responseInfo
        adView?.setOnPaidEventListener(OnPaidEventListener { ReportTask(it, this).report() })
    }

    override fun getName(): String = "AdmobBannerResponse"

    /**
     * Returns -1 with no ad, and -2 when the container has been collected, is not attached to a
     * window or is not visible. A target that is not a WeakViewGroupWrapper throws.
     */
    override fun show(target: AdConfig?): Int {
        if (ad == null) {
            return -1
        }
        val config = (target as? WeakViewGroupWrapper)
            ?: throw IllegalArgumentException("admob banner need viewGroup support !!!")
        val container = (config.viewRef as WeakReference<*>).get() as ViewGroup?
        if (container == null) {
            return -2
        }
        if (!container.isAttachedToWindow) {
            return -2
        }
        if (container.visibility != View.VISIBLE) {
            return -2
        }
        // Places the banner in the container, detached from any earlier parent first.
        val task = Runnable { (ad as? AdView)?.let { (it.parent as ViewGroup?)?.removeView(it); container.addView(it) } }
        // Views may only be touched on the main thread.
        if (Looper.getMainLooper().thread == Thread.currentThread()) {
            task.run()
        } else {
            ContextCompat.getMainExecutor(container.context).execute(task)
        }
        // 1 is returned even when the add has only been queued on the main executor.
        return 1
    }

    override fun destroy() {
        super.destroy()
        (ad as? AdView)?.let {
            if (it.parent != null && it.parent is ViewGroup) {
                (it.parent as ViewGroup).removeView(it)
            }
            it.destroy()
        }
        ad = null
    }

    override fun onResume() {
        super.onResume()
        (ad as? AdView)?.resume()
    }

    override fun onPause() {
        super.onPause()
        (ad as? AdView)?.pause()
    }
}
