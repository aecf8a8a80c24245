package com.torvitec.video

import android.content.Intent
import android.os.Looper
import com.torvitec.video.host.AppStart
import androidx.fragment.app.FragmentActivity
import app.action.ActionFactory
import com.torvitec.video.module.ai.draw.AIDrawActivity
import com.torvitec.video.module.ai.draw.AIDrawResultState
import com.torvitec.video.module.ai.draw.AiDrawResultActivity
import com.torvitec.video.module.ai.draw.AiFeedBackActivity
import java.net.URL
import javax.imageio.ImageIO
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import com.torvitec.video.EffectSteps.started
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import server.StandInServer

/** J39: AI draw, a prompt typed on the draw page comes back drawn on the result page. */
@RunWith(RobolectricTestRunner::class)
class AiDrawJobTest {
    private val app get() = RuntimeEnvironment.getApplication()

    @Test
    fun promptIsDrawnAndShownOnTheResultPage() {
        StandInServer.start()
        val home = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        ActionFactory.createActionForId("888887").launch(home, false)

        val draw = Robolectric.buildActivity(AIDrawActivity::class.java, started(AIDrawActivity::class.java)).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        draw.inputEditText.setText("a red cat")
        EffectSteps.tap(draw.binding.generateButton)

        val result = started(AiDrawResultActivity::class.java)
        val state = result.getSerializableExtra("extra_result") as AIDrawResultState
        assertEquals("a red cat", state.result)
        assertNotNull(ImageIO.read(URL(state.resultKey)))

        AppStart.awaitAds()
        val page = Robolectric.buildActivity(AiDrawResultActivity::class.java, result).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val feedback = page.binding.rootView.getChildAt(page.binding.rootView.childCount - 1)
        EffectSteps.tap(feedback)
        started(AiFeedBackActivity::class.java)
    }
}
