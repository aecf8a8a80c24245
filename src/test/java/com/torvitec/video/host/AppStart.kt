package com.torvitec.video.host

import android.os.Looper
import app.data.CameraHost
import java.time.Duration
import org.robolectric.Shadows.shadowOf

/** The application's start-up steps under Robolectric. */
object AppStart {
    /**
     * The ad SDK set-up, which the result pages' banner and interstitial load from: started as the
     * splash's consent step starts it (CameraHost.proceed), unless it has run; waits for it.
     */
    fun awaitAds() {
        if (runCatching { ad.cache.AdManager.getInstance().context }.isFailure) {
            CameraHost(this).proceed()
        }
        val end = System.currentTimeMillis() + 15_000
        while (runCatching { ad.cache.AdManager.getInstance().context }.isFailure) {
            check(System.currentTimeMillis() < end) { "the start-up's ad set-up did not finish" }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(50)
        }
    }
}
