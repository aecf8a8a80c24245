/*
 * Walks the couple constellation flow under Robolectric: an action created by id opens the
 * constellation screen, each side gets a photo through the album picker and a sign through the
 * picker dialog, and start must open the result activity with both choices. Every helper acts and
 * then pumps the main looper until a condition holds, so the steps must run in order on the same
 * screen. The result activity is then built from that same intent once ads and billing config are
 * ready.
 */
package com.torvitec.video

import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.camera.core.d_2
import app.providers.l
import com.torvitec.video.host.AppStart
import holder.BillingHolder
import androidx.fragment.app.FragmentActivity
import app.action.ActionFactory
import app.album.AlbumActionProvider
import app.constellation.ConstellationPickerDialog
import app.constellation.Zodiac
import app.subscribe.binding.ConstellationDialogBinding
import app.util2.AlarmConfig
import com.torvitec.video.module.album.AlbumActivity
import com.torvitec.video.module.constellation.CSLResult
import com.torvitec.video.module.constellation.CSLResultActivity
import com.torvitec.video.module.constellation.ConstellationActivity
import java.io.File
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import server.StandInServer

@RunWith(RobolectricTestRunner::class)
class ConstellationJobTest {
    private val app = shadowOf(RuntimeEnvironment.getApplication())

    /**
     * Advances the main looper in 100 ms slices with short real sleeps so background work can post
     * back, and fails after 60 s, naming the activity it waited on.
     */
    private fun idle(activity: FragmentActivity, until: () -> Boolean) {
        val end = System.currentTimeMillis() + 60_000
        while (!until()) {
            assertTrue("timed out on ${activity.javaClass.simpleName}", System.currentTimeMillis() < end)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(50)
        }
    }

    /** A user's tap (the app takes at most one tap in a short interval). */
    private fun tap(view: android.view.View) {
        // The one-second idle before the click clears the app's tap interval, so back-to-back taps
        // in these steps are not ignored.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        view.performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** The photo picked for one side: the picker's album, handed on as PickedMediaHandler does. */
    private fun pickPhoto(screen: ConstellationActivity, male: Boolean) {
        tap(if (male) screen.binding.malePhotoView else screen.binding.femalePhotoView)
        val pick = app.nextStartedActivity
        assertEquals(AlbumActivity::class.java.name, pick.component!!.className)
        val album = Robolectric.buildActivity(AlbumActivity::class.java, pick).setup().get()
        // Hands the photo on as the picker's selection would; the wait ends once the screen has
        // stored a file for that side.
        album.action.onUriSelected(FaceVideoJobsTest.photo(), AlbumActionProvider(album, 4))
        idle(screen) { (if (male) screen.firstPicFile else screen.secondPicFile) != null }
    }

    /** The sign picked for one side: the picker dialog scrolled to position, then closed. */
    private fun pickSign(screen: ConstellationActivity, male: Boolean, position: Int) {
        tap(if (male) screen.binding.maleSignView else screen.binding.femaleSignView)
        val dialog = screen.supportFragmentManager.fragments.filterIsInstance<ConstellationPickerDialog>().single()
        // Sets the dialog's position directly instead of scrolling it; the exit icon's tap is what
        // carries the choice back to the screen.
        dialog.position = position
        tap((dialog.binding as ConstellationDialogBinding).exitIcon)
    }

    /**
     * The couple constellation card (100005) opens the constellation screen; two photos and two
     * signs picked, start uploads both faces and opens the result with the pair; the result page
     * shows the pair's entry, and (scene 7 switched on) its watermark once laid out.
     */
    @Test
    fun twoPhotosAndSignsOpenTheResultWithThePair() {
        StandInServer.start()
        app.grantPermissions(*AlarmConfig.permissions())
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        ActionFactory.createActionForId("100005").launch(host, false)
        val open = app.nextStartedActivity
        assertEquals(ConstellationActivity::class.java.name, open.component!!.className)
        val screen = Robolectric.buildActivity(ConstellationActivity::class.java, open).setup().get()

        pickPhoto(screen, true)
        pickPhoto(screen, false)
        pickSign(screen, true, 0)
        pickSign(screen, false, 4)
        // Positions 0 and 4 must give Aries and Leo.
        assertEquals(Zodiac.ARIES, screen.maleSign)
        assertEquals(Zodiac.LEO, screen.femaleSign)
        tap(screen.binding.btnStart)

        var next: Intent? = null
        // nextStartedActivity removes the intent it returns, so it is polled and kept in next
        // until the uploads finish and the result page is started.
        idle(screen) { next = app.nextStartedActivity; next != null }
        assertEquals(CSLResultActivity::class.java.name, next!!.component!!.className)
        @Suppress("UNCHECKED_CAST")
        val pair = next!!.getSerializableExtra("extra_result") as Pair<CSLResult, CSLResult>
        assertEquals(CSLResult(screen.firstPicFile!!.absolutePath, Zodiac.ARIES), pair.first)
        assertEquals(CSLResult(screen.secondPicFile!!.absolutePath, Zodiac.LEO), pair.second)
        assertTrue(File(pair.second.picPath).length() > 0)
        // The screen finishes itself after handing the pair on.
        assertTrue(screen.isFinishing)

        AppStart.awaitAds()
        // Waits for billing's config provider so the config text set below is in place when the
        // page reads it.
        idle(screen) { BillingHolder.get(RuntimeEnvironment.getApplication()).jsonProvider != null }
        // Switches scene 7 on for the result page's watermark; the finally block empties the text
        // again so later tests do not see it.
        d_2.l().channelText = """{"f":"7","data":{"abtest_id":7,"cfgs":[{"scene":7,"scene_switch":1}]}}"""
        try {
            val page = Robolectric.buildActivity(CSLResultActivity::class.java, next).setup().get()
            val view = page.binding2.content.resultView.binding
            // The score text ending in a percent sign marks the result view as filled.
            idle(page) { view.scoreText.text.endsWith("%") }
            assertEquals("Aries", view.sign1Text.text.toString())
            assertEquals("Leo", view.sign2Text.text.toString())
            assertTrue(view.description.text.startsWith("Aries and Leo"))
            assertEquals(View.VISIBLE, page.getWatermarkView()!!.visibility)
        } finally {
            d_2.l().channelText = ""
        }
    }
}
