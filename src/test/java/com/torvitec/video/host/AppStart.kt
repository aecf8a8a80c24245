package com.torvitec.video.host

import android.os.Looper
import java.time.Duration
import org.robolectric.Shadows.shadowOf

/** The application's start-up under Robolectric (AppApplication runs its steps off the main thread). */
object AppStart {
    /** Waits for the start-up's ad SDK set-up, which the result pages' banner and interstitial load from. */
    fun awaitAds() {
        val end = System.currentTimeMillis() + 15_000
        while (runCatching { ad.cache.AdManager.getInstance().context }.isFailure) {
            check(System.currentTimeMillis() < end) { "the start-up's ad set-up did not finish" }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(50)
        }
    }
}
