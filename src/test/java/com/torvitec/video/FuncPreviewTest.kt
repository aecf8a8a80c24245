package com.torvitec.video

import android.content.Intent
import android.os.Looper
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import app.subscribe.binding.PreAgeBinding
import app.subscribe.binding.PreAnimalTestBinding
import app.subscribe.binding.PreCartoonBinding
import app.providers.l
import app.util2.ViewUtils
import androidx.camera.core.d_2
import com.tencent.mmkv.MMKV
import com.torvitec.video.EffectSteps.started
import com.torvitec.video.EffectSteps.tap
import com.torvitec.video.activity.FuncPreviewActivity
import com.torvitec.video.activity.Main2Activity
import com.torvitec.video.activity.SplashActivity
import com.torvitec.video.activity.SubscribeActivity
import com.torvitec.video.module.funcPre.PreAgeFragment
import com.torvitec.video.module.funcPre.PreAnimalTestFragment
import com.torvitec.video.module.funcPre.PreCartoonFragment
import server.StandInServer
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The guided-video preview the splash opens for the guided-video paywall scene. */
@RunWith(RobolectricTestRunner::class)
class FuncPreviewTest {
    /** FuncPreviewActivity opens on its first step, the aging preview (step 1) with its video and age slider. */
    @Test
    fun previewOpensOnTheAgingStep() {
        val app = RuntimeEnvironment.getApplication()
        val activity = Robolectric.buildActivity(FuncPreviewActivity::class.java, Intent(app, FuncPreviewActivity::class.java)).setup().get()
        // Gives the main looper 500 ms of clock time so the navigation host can show its start
        // destination before the fragments are looked up.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        val host = activity.supportFragmentManager.findFragmentById(R.id.fragment_container) as NavHostFragment
        // The shown step lives in the host's child fragment manager, not in the activity's own
        // manager.
        val step = host.childFragmentManager.primaryNavigationFragment
        assertTrue("shown: $step", step is PreAgeFragment)
        val binding = (step as PreAgeFragment).binding as PreAgeBinding
        assertEquals("1", binding.counterViews.stepNumber.text.toString())
        assertEquals(app.getString(R.string.title_upload_photo_simple), binding.counterViews.stepLabel.text.toString())
        // The age slider's range is 0 to 100.
        assertEquals(100, binding.seekBar.max)
    }

    /**
     * A first entry of a user who hasn't paid, with the start scene's guided video on, goes from the splash to
     * the preview; each step's title-bar button goes on (step 3's opens the start paywall and notes the first entry done),
     * a style button of step 3 is picked, and the paywall's close goes home.
     */
    @Test
    fun guidedUserGoesFromTheSplashThroughTheThreeStepsToHome() {
        StandInServer.start()
        val app = RuntimeEnvironment.getApplication() as AppApplication
        // Polls for up to 30 s; if boot never finishes, the test fails here instead of at a later,
        // less clear step.
        assertTrue(EffectSteps.waitFor(30_000) { app.bootDone })
        val settings = d_2.l()
        // Scene 1 with scene_switch and guided_video both 1 is the test's premise for the splash
        // sending a user who hasn't paid to the preview.
        settings.channelText = "{\"f\":\"7\",\"data\":{\"abtest_id\":7,\"cfgs\":[{\"scene\":1,\"scene_switch\":1,\"scene_style\":101," +
            "\"guided_video\":1,\"sub_sku_list\":[\"sku_week\"]}]}}"
        try {
            Robolectric.buildActivity(SplashActivity::class.java, app.packageManager.getLaunchIntentForPackage(app.packageName)).setup()
            // The preview is built from the intent the splash started, so it gets the same extras
            // a device would.
            val preview = Robolectric.buildActivity(FuncPreviewActivity::class.java, started(FuncPreviewActivity::class.java)).setup().get()
            EffectSteps.idle(500)
            val host = preview.supportFragmentManager.findFragmentById(R.id.fragment_container) as NavHostFragment
            // Declared as a function because each tap navigates and replaces the primary fragment;
            // a value read once would go stale.
            fun step(): Fragment? = host.childFragmentManager.primaryNavigationFragment

            tap(((step() as PreAgeFragment).binding as PreAgeBinding).header.ivBack)
            val animal = step() as PreAnimalTestFragment
            assertEquals("2", (animal.binding as PreAnimalTestBinding).counterViews.stepNumber.text.toString())
            tap((animal.binding as PreAnimalTestBinding).closeArea.ivBack)
            val cartoon = (step() as PreCartoonFragment).binding as PreCartoonBinding
            assertEquals("3", cartoon.header.stepNumber.text.toString())
            tap(cartoon.thirdButton)
            // Picking the third button widens it to 80 dp while the first keeps 70 dp, which shows
            // the pick took effect.
            assertEquals(ViewUtils.dpToPx(80), cartoon.thirdButton.layoutParams.width)
            assertEquals(ViewUtils.dpToPx(70), cartoon.firstButton.layoutParams.width)

            tap(cartoon.nextArea.ivBack)
            val paywall = started(SubscribeActivity::class.java)
            assertTrue(preview.isFinishing)
            // Reading with default false means the test fails if the key was never written.
            assertTrue(MMKV.mmkvWithID("sp_common").decodeBool("首次进入", false))
            Robolectric.buildActivity(SubscribeActivity::class.java, paywall).setup().get().onCloseClicked()
            started(Main2Activity::class.java, 5)
        } finally {
            // Cleared in finally so this channel config doesn't reach later tests, even when an
            // assertion above fails.
            settings.channelText = ""
        }
    }
}
