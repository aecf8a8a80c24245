package com.torvitec.video

import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import androidx.camera.core.d_2
import app.ad.mediation.AdClickEvent
import app.ad.mediation.AdEventHandler
import app.ad.mediation.AdExpiredEvent
import app.ad.mediation.AdImpressionEvent
import app.ad.mediation.AdOpenEvent
import app.ad.mediation.AdPaidEvent
import app.ad.mediation.AdRequest2
import app.ad.mediation.AdRequestEvent
import app.ad.mediation.AdRewardEvent
import app.ad.mediation.AdStatusEvent
import app.ads.AdManager
import app.providers.l
import com.torvitec.video.activity.SplashActivity
import org.robolectric.RuntimeEnvironment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import com.torvitec.video.EffectSteps.idleUntil
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import server.StandInServer
import java.time.Duration

/**
 * J16: an interstitial request through the request chain to AdMob (whose stand-in answers no fill), its callbacks
 * and its ad events in the statistics upload. The ad config is a hidden remote-config string, given as
 * SettingManager.load leaves it.
 */
@RunWith(RobolectricTestRunner::class)
class AdLoadTest {
    /** J16: the result page's "insert" interstitial goes to its AdMob unit; the no-fill answer reaches the page's listener, nothing is cached, and request and error events are uploaded. */
    @Test
    fun interstitialRequestReachesAdMobAndReportsNoFill() {
        val server = StandInServer.start()
        // The launcher's splash runs the consent step, which starts the ad SDK (CameraHost.proceed).
        val ctx = RuntimeEnvironment.getApplication()
        Robolectric.buildActivity(SplashActivity::class.java, ctx.packageManager.getLaunchIntentForPackage(ctx.packageName)).setup()
        idleUntil(15, "the ad SDK set-up") { runCatching { ad.cache.AdManager.getInstance().context }.isSuccess && AppApplication.instance.bootDone }
        val unit = "ca-app-pub-3940256099942544/1033173712"
        d_2.l().adText = """{"data":{"version":5,"cfgs":[{"position":"insert","type":1,"dailyLimit":5,"sources":[{"unitId":"$unit","typeCode":100}]}]}}"""

        val failures = mutableListOf<String?>()
        var loaded = 0
        val page = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val request = AdRequest2("insert").apply {
            listener = object : AdEventHandler {
                override fun onAdRequest(event: AdRequestEvent) {}
                override fun onAdOpen(event: AdOpenEvent) {}
                override fun onAdPaid(event: AdPaidEvent) {}
                override fun onAdShown(event: AdStatusEvent) {}
                override fun onAdClosed(event: AdStatusEvent) {}
                override fun onAdClick(event: AdClickEvent) {}
                override fun onAdImpression(event: AdImpressionEvent) {}
                override fun onAdLoaded(event: AdStatusEvent) { loaded++ }
                override fun onAdReward(event: AdRewardEvent) {}
                override fun onAdExpired(event: AdExpiredEvent) {}
                override fun onAdFailed(event: AdStatusEvent) { failures += event.loadListener?.message }
            }
            load(page, page.lifecycle)
        }
        AdManager.load(request)
        idleUntil(15, "the failure callback") { failures.isNotEmpty() }
        assertEquals(0, loaded)
        assertTrue(failures.single()!!.contains("No fill."))
        assertFalse(AdManager.isReady("insert"))

        idleUntil(15, "the ad events upload") { server.statistics.any { it.contains("\"se\":\"gg_e\"") && it.contains(unit) } }
        assertTrue(server.statistics.any { it.contains("\"se\":\"gg_r\"") && it.contains(unit) })
    }
}
