package com.torvitec.video

import app.util2.ViewUtils
import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.TextView
import app.subscribe.binding.ActivityFeedbackBinding
import app.subscribe.binding.ActivityWebviewBinding
import app.subscribe.binding.TextPairBinding
import com.torvitec.video.activity.DebugActivity
import com.torvitec.video.activity.SettingActivity
import com.torvitec.video.activity.WebViewActivity
import com.torvitec.video.module.setting.FeedbackActivity
import com.torvitec.video.module.setting.HistoryActivity
import databinding.SettingBinding
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import com.torvitec.video.EffectSteps.tap
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** The settings screen and the screens its rows open. */
@RunWith(RobolectricTestRunner::class)
class SettingsJobsTest {
    private val app = RuntimeEnvironment.getApplication()

    /** The click throttle (ViewUtils.allowClick) is one per JVM: a last click from another test's clock is forgotten before and after each test. */
    @org.junit.Before
    @org.junit.After
    fun resetClickThrottle() {
        ViewUtils::class.java.getDeclaredField("lastClickTime").apply { isAccessible = true }.setLong(ViewUtils, 0L)
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun <T : Activity> open(intent: Intent, cls: Class<T>): T =
        Robolectric.buildActivity(cls, intent).setup().get().also { idle() }

    private fun clickAndNext(view: View): Intent? {
        view.performClick()
        idle()
        return shadowOf(app).nextStartedActivity
    }

    /** Each settings row opens its screen (history, feedback, terms, privacy, unsubscribe help, store's subscriptions); the pro card shows the unpaid state; back closes. */
    @Test
    fun settingsRowsOpenTheirScreens() {
        // Main2Activity's settings button builds this intent.
        val setting = open(Intent(app, SettingActivity::class.java), SettingActivity::class.java)
        val b = setting.binding as SettingBinding
        assertEquals(app.getString(R.string.upgrade_to_pro_unlock_exclusive_benefits), b.tvRemainInfo.text.toString())
        assertEquals(View.VISIBLE, b.btnSub.visibility)

        assertEquals(HistoryActivity::class.java.name, clickAndNext(b.labelGeneral)!!.component!!.className)
        assertEquals(FeedbackActivity::class.java.name, clickAndNext(b.containerCollect)!!.component!!.className)

        val terms = clickAndNext(b.containerPull)!!
        assertEquals(WebViewActivity::class.java.name, terms.component!!.className)
        assertEquals(app.getString(2131821082), terms.getStringExtra("extra_key_title"))
        assertEquals(com.google.firebase.b_2.r(), terms.getStringExtra("extra_key_url"))
        val privacy = clickAndNext(b.containerRate)!!
        assertEquals(com.google.firebase.b_2.s(), privacy.getStringExtra("extra_key_url"))
        assertEquals(app.getString(2131821087), privacy.getStringExtra("extra_key_title"))
        assertEquals("https://help.example/manage", clickAndNext(b.containerPrivate)!!.getStringExtra("extra_key_url"))

        val manage = clickAndNext(b.containerAbout)!!
        assertEquals(Intent.ACTION_VIEW, manage.action)
        assertEquals("https://play.google.com/store/account/subscriptions", manage.dataString)

        b.containerGeneral.performClick()
        assertTrue(setting.isFinishing)
    }

    /** Empty feedback only hints; written feedback goes to the mail app as a mailto message to support, with the text. */
    @Test
    fun feedbackIsSentToTheMailApp() {
        val feedback = open(Intent(app, FeedbackActivity::class.java), FeedbackActivity::class.java)
        val b = feedback.binding as ActivityFeedbackBinding
        assertNull(clickAndNext(b.btnSubmit))
        assertEquals(app.getString(R.string.feedback_tip), ShadowToast.getTextOfLatestToast())

        // A mail app on the device that takes mailto: links.
        val mail = ComponentName("com.example.mail", "com.example.mail.Compose")
        shadowOf(app.packageManager).addActivityIfNotPresent(mail)
        shadowOf(app.packageManager).addIntentFilterForActivity(
            mail, IntentFilter(Intent.ACTION_SENDTO).apply { addDataScheme("mailto"); addCategory(Intent.CATEGORY_DEFAULT) }
        )
        b.etFeedback.setText("The aging video stops at 90%")
        val sent = clickAndNext(b.btnSubmit)!!
        assertEquals(Intent.ACTION_SENDTO, sent.action)
        assertEquals(Uri.parse("mailto:"), sent.data)
        assertEquals("support@mail.example", sent.getStringArrayExtra(Intent.EXTRA_EMAIL)!!.single())
        assertEquals(app.getString(R.string.feedback_title), sent.getStringExtra(Intent.EXTRA_SUBJECT))
        assertEquals("The aging video stops at 90%", sent.getStringExtra(Intent.EXTRA_TEXT))
    }

    /** The web page shows the title it was opened with and loads its url (the settings' terms row). */
    @Test
    fun webPageLoadsTheUrlItWasOpenedWith() {
        val setting = open(Intent(app, SettingActivity::class.java), SettingActivity::class.java)
        val intent = clickAndNext((setting.binding as SettingBinding).containerPull)!!
        val page = open(intent, WebViewActivity::class.java)
        assertEquals(app.getString(2131821082), (page.binding as ActivityWebviewBinding).titleView.text.toString())
        assertEquals("file:///android_asset/terms.html", shadowOf(page.webView).lastLoadedUrl)
    }

    /** The debug screen shows the EEA debug flag and flips the stored flag on each tap; the other row resets consent. */
    @Test
    fun debugScreenTogglesTheEeaFlag() {
        val debug = open(Intent(app, DebugActivity::class.java), DebugActivity::class.java)
        val b = debug.binding as TextPairBinding
        assertEquals("Debug Geography EEA:false", b.firstText.text.toString())
        tap(b.firstText)
        assertEquals("Debug Geography EEA:true", (b.firstText as TextView).text.toString())
        assertTrue(settings.SettingStore.isEeaInsch)
        tap(b.firstText)
        assertFalse(settings.SettingStore.isEeaInsch)

        tap(b.secondText)
        assertEquals("ump reset", ShadowToast.getTextOfLatestToast())
    }
}
