/*
 * Tests the AI figure job's two exits. The first test follows the generate path: the card opens
 * AIFigure2Activity, a style is tapped from the list the server fills, a photo goes in through the
 * action's startDetect, and a prompt is typed. Generating must start AiDrawResultActivity with
 * that prompt and a readable drawing URL. The second test presses back twice and checks that the
 * dialog's Keep editing label leaves the page open and Quit finishes it.
 */
package com.torvitec.video

import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import app.action.ActionFactory
import com.torvitec.video.base.TwoButtonTipsDialog
import com.torvitec.video.host.AppStart
import com.torvitec.video.module.action.AIFigureAction
import com.torvitec.video.module.ai.draw.AiDrawResultActivity
import com.torvitec.video.module.ai.figure.AIFigure2Activity
import com.torvitec.video.module.ai.figure.AIStyleResultState
import java.net.URL
import javax.imageio.ImageIO
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import server.StandInServer

/**
 * AI figure, the style list comes from the server's module config (136993); a picked photo,
 * a picked style (its settings downloaded with it) and a prompt are drawn and shown on the result page.
 */
@RunWith(RobolectricTestRunner::class)
class AiFigureJobTest {
    @Test
    fun styledPromptIsDrawnAndShownOnTheResultPage() {
        StandInServer.start()
        val home = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        ActionFactory.createActionForId("888891").launch(home, false)
        // nextStarted gives null when the card started nothing, and error turns that into a clear
        // failure.
        val intent = EffectSteps.nextStarted() ?: error("the card opened nothing")
        assertEquals(AIFigure2Activity::class.java.name, intent.component!!.className)

        val figure = Robolectric.buildActivity(AIFigure2Activity::class.java, intent).setup().get()
        val styles = figure.binding.styleList
        // The list is filled from the server's reply, so the test waits up to 20_000 for at least
        // one adapter item.
        assertTrue("no styles listed", EffectSteps.waitFor(20_000) { (styles.adapter?.itemCount ?: 0) > 0 })
        // Robolectric lays out nothing by itself; without this measure and layout,
        // findViewHolderForAdapterPosition returns null and the !! below fails.
        styles.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY))
        styles.layout(0, 0, 1080, 600)
        EffectSteps.idle(500)
        // Position 1 is expected to be the "Oil Painting" style from the server's config.
        EffectSteps.tap(styles.findViewHolderForAdapterPosition(1)!!.itemView)
        assertEquals("Oil Painting", figure.viewModel.getSelectedStyleAction()?.label)

        // A photo picked for the figure (the picker hands it to the action's startDetect).
        val photo = EffectSteps.facePhoto()
        (intent.getSerializableExtra("extra_action") as AIFigureAction).startDetect(figure, android.net.Uri.fromFile(photo), false)
        // startDetect sets imageFilePath asynchronously, so the test polls for the picked file's
        // absolute path.
        assertTrue(EffectSteps.waitFor(5_000) { figure.viewModel.imageFilePath.value == photo.absolutePath })
        figure.binding.inputEdit.setText("a red cat")
        EffectSteps.tap(figure.binding.generateButton)
        var result: android.content.Intent? = null
        EffectSteps.waitFor(30_000) {
            // nextStartedActivity pops each queued start; the sequence ends at the first null, and
            // any starts that are not the result page are discarded along the way.
            result = generateSequence { org.robolectric.Shadows.shadowOf(figure.application).nextStartedActivity }
                .firstOrNull { it.component?.className == AiDrawResultActivity::class.java.name }
            result != null
        }
        val state = result!!.getSerializableExtra("extra_result") as AIStyleResultState
        assertEquals("a red cat", state.result)
        assertNotNull(ImageIO.read(URL(state.resultKey)))
        AppStart.awaitAds()
        // Building the result page from the captured Intent checks that it sets up from that
        // state.
        Robolectric.buildActivity(AiDrawResultActivity::class.java, result).setup()
    }

    /** Back asks first; the button labelled Quit leaves the figure page, Keep editing stays on it. */
    @Test
    fun exitDialogsQuitButtonLeaves() {
        StandInServer.start()
        val home = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        ActionFactory.createActionForId("888891").launch(home, false)
        val controller = Robolectric.buildActivity(AIFigure2Activity::class.java, EffectSteps.nextStarted()!!).setup()
        val figure = controller.get()
        // Back must be pressed before every tap, because tapping a button dismisses the dialog.
        fun tapLabelled(label: Int) {
            figure.onBackPressed()
            EffectSteps.idle()
            // last picks the most recently added TwoButtonTipsDialog, the one this back press
            // opened.
            val dialog = figure.supportFragmentManager.fragments.last { it is TwoButtonTipsDialog } as TwoButtonTipsDialog
            val buttons = listOf(R.id.positive_button, R.id.negative_button).map { dialog.requireView().findViewById<TextView>(it) }
            // single() matches on the visible button's text, so the check holds whichever of the
            // two ids carries the label.
            EffectSteps.tap(buttons.single { it.visibility == View.VISIBLE && it.text.toString() == figure.getString(label) })
        }
        // Keep editing is tried first, because Quit finishes the page and leaves nothing to retry
        // on.
        tapLabelled(R.string.ai_draw_common_keep_editing)
        assertFalse(figure.isFinishing)
        tapLabelled(R.string.td_quit)
        assertTrue(figure.isFinishing)
        controller.destroy()
    }
}
