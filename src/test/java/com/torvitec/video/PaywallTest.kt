package com.torvitec.video

import app.util2.ViewUtils
import android.content.Intent
import android.os.Looper
import androidx.camera.core.d_2
import app.providers.l
import aldabex.dialog.AldabexSubscribeDialog
import aldabex.dialog.AldabexSubscribeDialogCompact
import com.torvitec.video.activity.FrontAdActivity
import com.torvitec.video.activity.Main2Activity
import com.torvitec.video.activity.SettingActivity
import com.torvitec.video.activity.SplashActivity
import com.torvitec.video.activity.SubscribeActivity
import com.torvitec.video.subscribe.substyle.SubscribeViewIHandy
import com.torvitec.video.subscribe.substyle.SubscribeViewNature01
import com.torvitec.video.subscribe.substyle.SubscribeViewNature02
import com.torvitec.video.subscribe.substyle.SubscribeViewNature100
import com.torvitec.video.subscribe.substyle.SubscribeViewNature3
import com.torvitec.video.subscribe.substyle.SubscribeViewNatureTime
import com.torvitec.video.subscribe.substyle.SubscribeViewNext
import com.torvitec.video.subscribe.substyle.SubscribeViewNextNew
import databinding.SettingBinding
import holder.BillingHolder
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * The paywall and the front promo. Their remote configs (the paywall scenes, the ad placements) are hidden
 * strings of the remote config that are not decoded here; each test gives them as SettingManager.load leaves them.
 */
@RunWith(RobolectricTestRunner::class)
class PaywallTest {
    private val ctx = RuntimeEnvironment.getApplication()

    /** The click throttle (ViewUtils.allowClick) is one per JVM: a last click from another test's clock is forgotten before and after each test. */
    @org.junit.Before
    @org.junit.After
    fun resetClickThrottle() {
        ViewUtils::class.java.getDeclaredField("lastClickTime").apply { isAccessible = true }.setLong(ViewUtils, 0L)
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun allTexts(v: android.view.View): List<String> = when (v) {
        is android.widget.TextView -> listOf(v.text.toString())
        is android.view.ViewGroup -> (0 until v.childCount).flatMap { allTexts(v.getChildAt(it)) }
        else -> emptyList()
    }

    /** The start-up's subscription SDK set-up (AppApplication) and the splash's consent step, which starts the ad SDK, have run. */
    private fun awaitStart() {
        Robolectric.buildActivity(SplashActivity::class.java, ctx.packageManager.getLaunchIntentForPackage(ctx.packageName)).create()
        val end = System.currentTimeMillis() + 15_000
        while (BillingHolder.get(ctx).abTestConfig == null || runCatching { ad.cache.AdManager.getInstance().context }.isFailure || !AppApplication.instance.bootDone) {
            check(System.currentTimeMillis() < end) { "start-up set-up did not finish" }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(50)
        }
        // Only the screens the test's own steps open are checked.
        shadowOf(ctx).clearNextStartedActivities()
    }

    /** The settings' pro card → the paywall of scene 5 (the card's scene). */
    private fun openPaywallFromSettings(aldabexStyle: Int = 0, style: Int = 101): SubscribeActivity {
        d_2.l().channelText =
            """{"f":"7","data":{"abtest_id":7,"cfgs":[{"scene":5,"scene_switch":1,"scene_style":$style,"sub_close_control":1,"sub_sku_list":["sku_week","sku_year"],
            "aldabex_open":${if (aldabexStyle > 0) 1 else 0},"aldabex_style":$aldabexStyle,"aldabex_sku_list":["sku_year_off"]}]}}"""
        val setting = Robolectric.buildActivity(SettingActivity::class.java, Intent(ctx, SettingActivity::class.java)).setup().get()
        (setting.binding as SettingBinding).containerPro.performClick()
        idle()
        val intent = shadowOf(ctx).nextStartedActivity
        assertEquals(SubscribeActivity::class.java.name, intent.component!!.className)
        return Robolectric.buildActivity(SubscribeActivity::class.java, intent).setup().get().also { idle() }
    }

    /**
     * The pro card opens the scene's paywall in each style's layout with the store's prices (the billing stand-in
     * answers every product asked); a buy ends in the not-purchased path (the stand-in's store answers "cancelled"): the
     * loading dialog closes, close shows again, the user stays unpaid; close leaves for home.
     */
    @Test
    fun proCardOpensPaywallThatStaysUnpaid() {
        awaitStart()
        d_2.l().adText = ""
        // The styles that show prices ask the store for their products (101 and 100113 for the first one only).
        val asked = mapOf(100 to listOf("sku_week", "sku_year"), 101 to listOf("sku_week"), 102 to listOf("sku_week", "sku_year"),
            103 to listOf("sku_week", "sku_year"), 100113 to listOf("sku_week"))
        for ((style, view) in listOf(100 to SubscribeViewNature100::class.java, 101 to SubscribeViewNature01::class.java,
                102 to SubscribeViewNature02::class.java, 103 to SubscribeViewNature3::class.java, 100111 to SubscribeViewIHandy::class.java,
                100112 to SubscribeViewNext::class.java, 100113 to SubscribeViewNatureTime::class.java, 100114 to SubscribeViewNextNew::class.java)) {
            val paywall = openPaywallFromSettings(style = style)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
            assertTrue(view.isInstance(paywall.binding))
            val prices = paywall.binding!!.productDetailMap.mapValues { it.value.planId }
            assertEquals("style $style", asked[style] ?: emptyList<String>(), prices.keys.toList())
            assertTrue(prices.values.all { it.matches(Regex("""\$\d+\.99""")) })
            // The page shows the prices it got (102 shows the selected plan's).
            val texts = allTexts(paywall.binding!!)
            assertTrue(prices.isEmpty() || prices.values.any { price -> texts.any { it.contains(price) } })
            assertNull(paywall.loadingDialog)
            paywall.finish()
            idle()
        }
        shadowOf(ctx).clearNextStartedActivities()

        val paywall = openPaywallFromSettings()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        paywall.startPurchase(paywall.binding!!.getSelectSkuId(), false, false)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertFalse(paywall.purchasing)
        assertNull(paywall.loadingDialog)
        assertEquals(android.view.View.VISIBLE, paywall.binding!!.ivCancel.visibility)
        assertFalse(com.bumptech.glide.d_2.N())

        // No front-promo placement in the ad config: close goes straight home.
        paywall.onCloseClicked()
        idle()
        assertTrue(paywall.isFinishing)
        assertEquals(Main2Activity::class.java.name, shadowOf(ctx).nextStartedActivity.component!!.className)
    }

    /** With the scene's retention switch on, close keeps the paywall open and shows its retention dialog (style 1 and 2). */
    @Test
    fun closeShowsTheRetentionDialog() {
        awaitStart()
        for ((style, dialog) in listOf(1 to AldabexSubscribeDialog::class.java, 2 to AldabexSubscribeDialogCompact::class.java)) {
            val paywall = openPaywallFromSettings(style)
            paywall.onCloseClicked()
            idle()
            assertFalse(paywall.isFinishing)
            assertTrue(paywall.supportFragmentManager.fragments.any { dialog.isInstance(it) })
        }
    }

    /** With the front-promo placement on, the paywall's close opens the promo with a tab a page; its close goes home (no interstitial loaded). */
    @Test
    fun paywallCloseOpensFrontPromoThenHome() {
        awaitStart()
        d_2.l().adText =
            """{"data":{"version":3,"cfgs":[{"position":"frontAD","type":1,"dailyLimit":2,"ad_close_control":1,"first_open":0}]}}"""
        val paywall = openPaywallFromSettings()
        paywall.onCloseClicked()
        idle()
        val promoIntent = shadowOf(ctx).nextStartedActivity
        assertEquals(FrontAdActivity::class.java.name, promoIntent.component!!.className)

        val promo = Robolectric.buildActivity(FrontAdActivity::class.java, promoIntent).setup().get()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertEquals(android.view.View.VISIBLE, promo.imageView.visibility)
        assertEquals(5, promo.viewPager.adapter!!.itemCount)
        // One tab a page, the first selected.
        assertEquals(5, promo.tabLayout.tabCount)
        assertEquals(0, promo.tabLayout.selectedTabPosition)
        promo.imageView.performClick()
        idle()
        assertEquals(Main2Activity::class.java.name, shadowOf(ctx).nextStartedActivity.component!!.className)
    }
}
