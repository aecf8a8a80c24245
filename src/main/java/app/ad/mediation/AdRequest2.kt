package app.ad.mediation

import android.app.Activity
import android.content.Context
import android.util.Size
import androidx.lifecycle.Lifecycle
import app.billing.AdConfig
import java.lang.ref.WeakReference

/**
 * One ad request of a placement, as the screens build it: where the ad shows (attach), the page
 * whose context and lifecycle the load lives by (load), the listener that gets its events, the
 * banner size and the load timeout. The ad core (createAdRequest) reads it.
 */
class AdRequest2(val placement: String) {
    @JvmField var timeoutMillis: Long = 0L
    @JvmField var listener: AdEventHandler? = null
    @JvmField var size: Size? = null
    @JvmField var container: AdConfig? = null
    @JvmField var contextRef: WeakReference<Context>? = null
    @JvmField var lifecycleRef: WeakReference<Lifecycle>? = null

    /** Shows the ad into this activity while its lifecycle lasts. */
    fun attach(activity: Activity, lifecycle: Lifecycle) {
        container = WeakActivityWrapper(activity, lifecycle)
    }

    /** The load runs with this context and stops with this lifecycle. */
    fun load(context: Context, lifecycle: Lifecycle) {
        contextRef = WeakReference(context)
        lifecycleRef = WeakReference(lifecycle)
    }
}
