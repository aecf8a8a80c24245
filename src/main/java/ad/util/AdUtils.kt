/*
 * Error conversion turns an SDK error's numeric code into text and pairs it with the message.
 * Listener bookkeeping keeps two holder singletons, each with its own listener set, and locks on
 * that holder while changing it. A listener should be unregistered or released when its owner goes
 * away, so the shared callbacks stop reaching it.
 */
package ad.util

import ad.loader.AdEventListener
import ad.loader.AdsError
import admob.InterstitialHolder
import admob.InterstitialListener
import admob.RewardedHolder
import admob.RewardedListener
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.LoadAdError

/** Ad SDK helpers: SDK errors as AdsError, and the listeners of the shared interstitial/rewarded callbacks. */
object AdUtils {
    /**
     * A null message becomes an empty string.
     */
    @JvmStatic
    fun toResult(error: LoadAdError): AdsError = AdsError(error.code.toString(), error.message ?: "")

    @JvmStatic
    fun toLoadError(error: LoadAdError): AdsError = toResult(error)

    /**
     * Show errors use the same code-as-text and message shape as load errors.
     */
    @JvmStatic
    fun toShowError(error: AdError): AdsError = AdsError(error.code.toString(), error.message ?: "")

    @JvmStatic
    fun register(listener: AdEventListener) {
        // A listener of neither kind is ignored, and adding the same listener again changes
        // nothing because the set holds no duplicates.
        when (listener) {
            is InterstitialListener -> synchronized(InterstitialHolder.INSTANCE) { InterstitialHolder.INSTANCE.listeners.add(listener) }
            is RewardedListener -> synchronized(RewardedHolder.INSTANCE) { RewardedHolder.INSTANCE.listeners.add(listener) }
        }
    }

    @JvmStatic
    fun unregister(listener: AdEventListener) {
        // Removal is tried on both holders without checking the type, and each lock is taken on
        // its own.
        synchronized(InterstitialHolder.INSTANCE) { InterstitialHolder.INSTANCE.listeners.remove(listener) }
        synchronized(RewardedHolder.INSTANCE) { RewardedHolder.INSTANCE.listeners.remove(listener) }
    }

    /** A released loader hears no more shared callbacks. */
    @JvmStatic
    fun release(loader: Any) {
        if (loader is AdEventListener) unregister(loader)
    }
}
