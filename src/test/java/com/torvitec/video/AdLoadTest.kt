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
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import server.StandInServer
import com.google.android.gms.ads.PlaceholderAd
import com.torvitec.video.activity.Main2Activity
import java.time.Duration

/**
 * Ad requests through the request chain to AdMob (whose stand-in fills each load with a placeholder ad, or
 * answers no fill when the test says so), their callbacks and their ad events in the statistics upload. The ad
 * config is a hidden remote-config string, given as SettingManager.load leaves it.
 */
@RunWith(RobolectricTestRunner::class)
class AdLoadTest {
    @After
    fun fillAgain() {
        PlaceholderAd.noFill = false
    }

    /** The result page's "insert" interstitial goes to its AdMob unit; the no-fill answer (the test's own switch) reaches the page's listener, nothing is cached, and request and error events are uploaded. */
    @Test
    fun interstitialRequestReachesAdMobAndReportsNoFill() {
        PlaceholderAd.noFill = true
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

    /** On the splash, the app-open ad of the start page (the stand-in's placeholder) shows and closes before home opens; its show, close and revenue are uploaded. */
    @Test
    fun splashAppOpenAdShowsAndClosesBeforeHome() {
        val server = StandInServer.start()
        idleUntil(30, "the start-up") { AppApplication.instance.bootDone }
        val unit = "ca-app-pub-3940256099942544/9257395921"
        d_2.l().adText = """{"data":{"version":6,"cfgs":[{"position":"first start page","type":1,"dailyLimit":5,"sources":[{"unitId":"$unit","typeCode":104}]}]}}"""
        // As when the remote settings arrive (RemoteConfigProvider): the placements read the new config.
        AdManager.instance.start()
        val ctx = RuntimeEnvironment.getApplication()
        val splash = Robolectric.buildActivity(SplashActivity::class.java, ctx.packageManager.getLaunchIntentForPackage(ctx.packageName)).setup().get()
        EffectSteps.started(Main2Activity::class.java, 40)
        assertTrue(splash.adShown)
        assertFalse(splash.adShowing)
        idleUntil(15, "the ad events upload") { server.statistics.any { it.contains("\"se\":\"gg_c\"") && it.contains(unit) } }
        assertTrue(server.statistics.any { it.contains("\"se\":\"gg_d\"") && it.contains(unit) })
        assertTrue(server.statistics.any { it.contains("f_ad_revenue") && it.contains(unit) })
    }
}
