package com.torvitec.video

import android.content.Intent
import android.os.Looper
import com.torvitec.video.activity.SettingActivity
import com.torvitec.video.activity.SplashActivity
import com.torvitec.video.module.setting.ItemSetting
import databinding.SettingBinding
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import android.app.AlertDialog
import com.google.android.ump.UserMessagingPlatform
import com.torvitec.video.activity.Main2Activity
import org.robolectric.shadows.ShadowAlertDialog
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** Consent (UMP) at the splash and from the settings, with UMP's stand-in answer: consent not required, ads allowed; or, when the test says so, as in a consent region. */
@RunWith(RobolectricTestRunner::class)
class ConsentTest {
    private val ctx = RuntimeEnvironment.getApplication()

    /** The splash's consent step records the result and starts the ad SDK; the settings add no privacy-options row while UMP doesn't require one. */
    @Test
    fun consentStepStartsAdsAndSettingsShowNoPrivacyRow() {
        val splash = Robolectric.buildActivity(SplashActivity::class.java, ctx.packageManager.getLaunchIntentForPackage(ctx.packageName)).setup().get()
        assertEquals(true, splash.consentResult.get())
        val end = System.currentTimeMillis() + 15_000
        while (runCatching { ad.cache.AdManager.getInstance().context }.isFailure) {
            check(System.currentTimeMillis() < end) { "the ad SDK did not start" }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(50)
        }
        assertTrue(AppApplication.instance.consentInformation!!.canRequestAds())

        val setting = Robolectric.buildActivity(SettingActivity::class.java, Intent(ctx, SettingActivity::class.java)).setup().get()
        val container = (setting.binding as SettingBinding).container
        val rows = (0 until container.childCount).map { container.getChildAt(it) }.filterIsInstance<ItemSetting>()
        assertEquals(6, rows.size)
    }

    /**
     * In a consent region the splash shows the consent form and holds its way on; the form's consent lets ads
     * be requested, the ad SDK start and home open. The settings then show the privacy-options row, whose tap opens
     * the options form.
     */
    @Test
    fun consentRegionShowsTheFormAndThePrivacyOptionsRow() {
        UserMessagingPlatform.consentRegion = true
        try {
            val consent = AppApplication.instance.consentInformation!!
            consent.reset()
            val splash = Robolectric.buildActivity(SplashActivity::class.java, ctx.packageManager.getLaunchIntentForPackage(ctx.packageName)).setup().get()
            EffectSteps.idleUntil(10, "the consent form") { ShadowAlertDialog.getLatestAlertDialog()?.isShowing == true }
            val form = ShadowAlertDialog.getLatestAlertDialog()
            assertSame(splash, form.ownerActivity)
            assertTrue(splash.navigationLocked.get())
            assertFalse(consent.canRequestAds())

            EffectSteps.tap(form.getButton(AlertDialog.BUTTON_POSITIVE))
            assertFalse(form.isShowing)
            assertTrue(consent.canRequestAds())
            EffectSteps.idleUntil(15, "the ad SDK start") { runCatching { ad.cache.AdManager.getInstance().context }.isSuccess }
            EffectSteps.started(Main2Activity::class.java, 40)

            val setting = Robolectric.buildActivity(SettingActivity::class.java, Intent(ctx, SettingActivity::class.java)).setup().get()
            val container = (setting.binding as SettingBinding).container
            val rows = (0 until container.childCount).map { container.getChildAt(it) }.filterIsInstance<ItemSetting>()
            assertEquals(7, rows.size)
            EffectSteps.tap(rows.last())
            val options = ShadowAlertDialog.getLatestAlertDialog()
            assertNotSame(form, options)
            assertTrue(options.isShowing)
            assertSame(setting, options.ownerActivity)
        } finally {
            UserMessagingPlatform.consentRegion = false
        }
    }
}
