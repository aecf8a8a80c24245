package com.torvitec.video

import android.os.Looper
import androidx.camera.core.d_2
import app.ads.AdManager
import app.providers.l
import com.torvitec.video.activity.SplashActivity
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration
import java.util.concurrent.TimeUnit

/**
 * The ad placements' gate. The ad config is a hidden string of the remote config, not decoded here; the test
 * gives it as SettingManager.load leaves it (adText), and the show records as the ad manager's show handler writes them.
 */
@RunWith(RobolectricTestRunner::class)
class AdGateTest {
    /** The launcher's splash runs the consent step, which starts the ad SDK (CameraHost.proceed). */
    private fun awaitAdInit() {
        val ctx = RuntimeEnvironment.getApplication()
        Robolectric.buildActivity(SplashActivity::class.java, ctx.packageManager.getLaunchIntentForPackage(ctx.packageName)).setup()
        val end = System.currentTimeMillis() + 15_000
        while (runCatching { ad.cache.AdManager.getInstance().context }.isFailure || !AppApplication.instance.bootDone) {
            check(System.currentTimeMillis() < end) { "the ad SDK set-up did not run" }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(50)
        }
    }

    /** No config → off; a type-1 entry is on until today's cap of shows, a show on an earlier day resets the cap; an entry of another type or within its show interval stays off. */
    @Test
    fun placementGateFollowsConfigCapsAndIntervals() {
        awaitAdInit()
        d_2.l().adText = ""
        assertFalse(AdManager.instance.isEnabled("homeInter"))

        d_2.l().adText = """{"data":{"version":4,"cfgs":[
            {"position":"homeInter","type":1,"dailyLimit":2},
            {"position":"resultBanner","type":2,"dailyLimit":5},
            {"position":"saveInter","type":1,"dailyLimit":5,"intervalUnits":30}]}}"""
        assertTrue(AdManager.instance.isEnabled("homeInter"))
        assertFalse(AdManager.instance.isEnabled("resultBanner"))

        val prefs = ad.cache.AdManager.getInstance().prefs
        val now = System.currentTimeMillis()
        // Two shows today: the cap is reached.
        prefs.edit().putLong("key_show_ad_time_homeInter", now).putInt("key_limit_homeInter", 2).commit()
        assertFalse(AdManager.instance.isEnabled("homeInter"))
        // The last show two days ago: the day's counter starts again.
        prefs.edit().putLong("key_show_ad_time_homeInter", now - TimeUnit.DAYS.toMillis(2)).commit()
        assertTrue(AdManager.instance.isEnabled("homeInter"))
        assertEquals(0, prefs.getInt("key_limit_homeInter", -1))

        // A show 10 minutes ago, with 30 minutes between shows.
        prefs.edit().putLong("key_show_ad_time_saveInter", now - TimeUnit.MINUTES.toMillis(10)).putInt("key_limit_saveInter", 1).commit()
        assertFalse(AdManager.instance.isEnabled("saveInter"))
        prefs.edit().putLong("key_show_ad_time_saveInter", now - TimeUnit.MINUTES.toMillis(40)).commit()
        assertTrue(AdManager.instance.isEnabled("saveInter"))
    }
}
