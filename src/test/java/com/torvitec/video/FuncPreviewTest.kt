package com.torvitec.video

import android.content.Intent
import android.os.Looper
import androidx.navigation.fragment.NavHostFragment
import app.subscribe.binding.PreAgeBinding
import com.torvitec.video.activity.FuncPreviewActivity
import com.torvitec.video.module.funcPre.PreAgeFragment
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** J06: the guided-video preview the splash opens for the guided-video paywall scene. */
@RunWith(RobolectricTestRunner::class)
class FuncPreviewTest {
    /** J06: FuncPreviewActivity opens on its first step, the aging preview (step 1) with its video and age slider. */
    @Test
    fun previewOpensOnTheAgingStep() {
        val app = RuntimeEnvironment.getApplication()
        val activity = Robolectric.buildActivity(FuncPreviewActivity::class.java, Intent(app, FuncPreviewActivity::class.java)).setup().get()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        val host = activity.supportFragmentManager.findFragmentById(R.id.fragment_container) as NavHostFragment
        val step = host.childFragmentManager.primaryNavigationFragment
        assertTrue("shown: $step", step is PreAgeFragment)
        val binding = (step as PreAgeFragment).binding as PreAgeBinding
        assertEquals("1", binding.counterViews.stepNumber.text.toString())
        assertEquals(app.getString(R.string.title_upload_photo_simple), binding.counterViews.stepLabel.text.toString())
        assertEquals(100, binding.seekBar.max)
    }
}
