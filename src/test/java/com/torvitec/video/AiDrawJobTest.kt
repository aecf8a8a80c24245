/*
 * Checks the AI draw job from its home card through to feedback. A prompt typed on the draw page
 * must come back on the result page with a drawing URL. Save must write one 512-pixel-wide file
 * and open the save-success page. The feedback screen must ignore an empty submit, finish after a
 * ticked option, and close from either cancel control. Each later screen is built from the Intent
 * its predecessor started, so the order of steps is fixed.
 */
package com.torvitec.video

import android.content.Intent
import android.os.Looper
import com.torvitec.video.host.AppStart
import android.graphics.BitmapFactory
import model.ActionCategory
import com.torvitec.video.module.ai.draw.AiSaveSuccessActivity
import com.torvitec.video.module.ai.draw.AIDrawActivity
import com.torvitec.video.module.ai.draw.AIDrawResultState
import com.torvitec.video.module.ai.draw.AiDrawResultActivity
import com.torvitec.video.module.ai.draw.AiFeedBackActivity
import java.net.URL
import javax.imageio.ImageIO
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import android.view.View
import app.subscribe.binding.ActivityAiFeedbackBinding
import org.robolectric.shadows.ShadowToast
import com.torvitec.video.EffectSteps.started
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import server.StandInServer

/** AI draw (its home card), a prompt typed on the draw page comes back drawn on the result page, which saves it; the result's feedback screen. */
@RunWith(RobolectricTestRunner::class)
class AiDrawJobTest {
    /**
     * Fetched on each access, so it always names the current test's application.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    @Test
    fun promptIsDrawnAndShownOnTheResultPage() {
        StandInServer.start()
        EffectSteps.installGallery()
        // homeCard finds the Muscles-section card whose materialId matches; the second member of
        // the pair it returns is the view that gets tapped.
        EffectSteps.tap(EffectSteps.homeCard(ActionCategory.Muscles) { it.materialId == "888887" }.second)

        val draw = Robolectric.buildActivity(AIDrawActivity::class.java, started(AIDrawActivity::class.java)).setup().get()
        // Lets the page's posted setup run before text goes into the input.
        shadowOf(Looper.getMainLooper()).idle()
        draw.inputEditText.setText("a red cat")
        EffectSteps.tap(draw.binding.generateButton)

        // The Intent that started the result page; its extra_result carries the prompt back as
        // result and the drawing's URL as resultKey.
        val result = started(AiDrawResultActivity::class.java)
        val state = result.getSerializableExtra("extra_result") as AIDrawResultState
        assertEquals("a red cat", state.result)
        assertNotNull(ImageIO.read(URL(state.resultKey)))

        AppStart.awaitAds()
        val page = Robolectric.buildActivity(AiDrawResultActivity::class.java, result).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        // Save keeps the drawn image (its first tap, before Glide has it in memory).
        EffectSteps.tap(page.getContentBinding().tvSave)
        val saved = started(AiSaveSuccessActivity::class.java)
        assertEquals(EffectSteps.saved.single().file, saved.getSerializableExtra("extra_result"))
        // single() also fails the test if Save wrote no file or more than one.
        assertEquals(512, BitmapFactory.decodeFile(EffectSteps.saved.single().file.path).width)
        // The feedback entry is found as the last child of the result page's root view.
        val feedback = page.binding.rootView.getChildAt(page.binding.rootView.childCount - 1)
        EffectSteps.tap(feedback)
        val opened = started(AiFeedBackActivity::class.java)

        // Submit with nothing filled does nothing; with an option ticked, a second's loading, the thanks, and the screen closes.
        val screen = Robolectric.buildActivity(AiFeedBackActivity::class.java, opened).setup().get()
        EffectSteps.tap(screen.binding.btnSubmit)
        // Idles 1500 so a delayed close would have shown; the screen must still be open.
        EffectSteps.idle(1500)
        assertFalse(screen.isFinishing)
        screen.binding.cbOption2.isChecked = true
        EffectSteps.tap(screen.binding.btnSubmit)
        // The loading dialog is added at once, before the second of idling that yields the thanks
        // toast.
        assertTrue(screen.loadingDialog!!.isAdded)
        EffectSteps.idle(1000)
        assertEquals(app.getString(R.string.user_feedback_success), ShadowToast.getTextOfLatestToast())
        assertTrue(screen.isFinishing)
        // Cancel and the title bar's back close it.
        for (close in listOf<(ActivityAiFeedbackBinding) -> View>({ it.btnCancel }, { it.titleBar.ivBack })) {
            // Each close control gets a fresh screen built from the same Intent, because the
            // earlier screen is already finishing.
            val other = Robolectric.buildActivity(AiFeedBackActivity::class.java, opened).setup().get()
            EffectSteps.tap(close(other.binding))
            assertTrue(other.isFinishing)
        }
    }
}
