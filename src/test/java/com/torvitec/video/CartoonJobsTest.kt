package com.torvitec.video

import android.net.Uri
import androidx.fragment.app.FragmentActivity
import app.action.ActionFactory
import com.torvitec.video.activity.SplashActivity
import com.torvitec.video.activity.TemplateDetailsActivity
import com.torvitec.video.FaceVideoJobsTest.Companion.runFaceScan
import com.torvitec.video.module.action.BaseAction
import com.torvitec.video.module.action.FunnyCartoonAction
import com.torvitec.video.module.action.FunnyFaceAction
import com.torvitec.video.module.action.PhotoFaceCartoonAction
import com.torvitec.video.module.cartoon.CartoonState
import com.torvitec.video.module.cartoon.CartoonTemplateResultActivity
import com.torvitec.video.module.funny.FunnyFaceState
import com.torvitec.video.module.album.video.FakeVideoState
import com.torvitec.video.module.result.TemplateResultActivity
import java.io.File
import java.net.URI
import java.net.URL
import javax.imageio.ImageIO
import model.ActionCategory
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import server.StandInServer

/** The cartoon and funny effects from their home cards' actions through the face scan. */
@RunWith(RobolectricTestRunner::class)
class CartoonJobsTest {

    /**
     * The Cartoon Photo card (the Constellation section's, whose action names its template by its sub id) →
     * picker → a face photo → scan: the cartoon of the photo in that template opens the template picker page.
     */
    @Test
    fun photoCartoonCardOpensTheTemplatePickerWithTheCartoon() {
        val album = EffectSteps.cardPicker(ActionCategory.Constellation) { it is PhotoFaceCartoonAction }
        val next = EffectSteps.scan(EffectSteps.pickFace(album)) ?: error("the scan opened nothing")

        assertEquals(CartoonTemplateResultActivity::class.java.name, next.component!!.className)
        val state = next.getSerializableExtra("extra_result") as CartoonState
        assertEquals(album.action.getSubId(), state.templateKey)
        assertNotNull(state.styleName, ImageIO.read(URL(state.styleName)))

        // The page's template picker lists the module's templates with the one made selected
        // (the page's banner wants the ad SDK, which the launcher's consent step starts).
        val app = RuntimeEnvironment.getApplication()
        Robolectric.buildActivity(SplashActivity::class.java, app.packageManager.getLaunchIntentForPackage(app.packageName)).setup()
        assertTrue(EffectSteps.waitFor(15_000) { runCatching { ad.cache.AdManager.getInstance().context }.isSuccess && AppApplication.instance.bootDone })
        val page = Robolectric.buildActivity(CartoonTemplateResultActivity::class.java, next).setup().get()
        assertTrue(EffectSteps.waitFor(20_000) { page.adapter.actions.size == 2 })
        assertEquals(0, page.adapter.selectedPosition)
        // Once the made cartoon has loaded into the page, its row stays marked.
        assertTrue(EffectSteps.waitFor(20_000) { page.getImageView().drawable is android.graphics.drawable.BitmapDrawable })
        EffectSteps.idle()
        assertEquals(0, page.adapter.selectedPosition)
    }

    /** The picked video goes up to cartoon_video, and the template result opens with the server's cartoon video. */
    @Test
    fun videoCartoonOpensTheResultWithTheServersVideo() {
        val server = StandInServer.start()
        EffectSteps.waitForFaceSdk()
        val video = File(RuntimeEnvironment.getApplication().cacheDir, "picked.mp4")
        ProcessBuilder("ffmpeg", "-y", "-loglevel", "error", "-f", "lavfi", "-i", "testsrc=size=240x320:rate=10",
            "-t", "1", "-pix_fmt", "yuv420p", video.path).start().waitFor()
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        ActionFactory.createActionForId("131003").startDetect(host, Uri.fromFile(video), false)
        val next = EffectSteps.scan(EffectSteps.nextStarted()!!)!!

        assertEquals(TemplateResultActivity::class.java.name, next.component!!.className)
        val made = server.objects[URI.create((next.getSerializableExtra("extra_result") as FakeVideoState).path).path]
        assertNotNull("the result names the video the server made", made)
        assertEquals("ftyp", String(made!!, 4, 4))
    }

    /**
     * The funny face card (134701, on the Baby section's page) opens the template page, whose use
     * step downloads its template from the stand-in; the scan sends the uploaded face to the cartoon effect and exports the template's video with it.
     */
    @Test
    fun funnyFaceExportsTheTemplateVideo() = assertFunnyVideo(homeCard<FunnyFaceAction>())

    /** The funny cartoon card (135471) downloads its template through the template page, cartoons and segments the uploaded face and exports the template's video with it. */
    @Test
    fun funnyCartoonExportsTheTemplateVideo() = assertFunnyVideo(homeCard<FunnyCartoonAction>())

    /**
     * The card of type T on the home's Baby section: its tap opens the template page, whose use step
     * downloads the template; the action the picker it opens gets.
     */
    private inline fun <reified T> homeCard(): BaseAction {
        StandInServer.start()
        EffectSteps.installGallery()
        val (_, card) = EffectSteps.homeCard(ActionCategory.Baby) { it is T }
        EffectSteps.tap(card)
        val details = Robolectric.buildActivity(TemplateDetailsActivity::class.java, EffectSteps.started(TemplateDetailsActivity::class.java)).setup().get()
        return EffectSteps.useTemplate(details).getSerializableExtra("extra_action") as BaseAction
    }

    /** The downloaded template's face scan (the picked photo, as the picker hands it on) and its exported video. */
    private fun assertFunnyVideo(action: BaseAction) {
        assertTrue("the template was not downloaded", File(action.downloadDir, action.fileName).length() > 0)
        val next = runFaceScan(action)

        assertEquals(TemplateResultActivity::class.java.name, next.component!!.className)
        val video = File((next.getSerializableExtra("extra_result") as FunnyFaceState).getKey()!!)
        assertTrue("the exported video is written: $video", video.isFile && video.length() > 0)
        assertEquals("ftyp", String(video.readBytes(), 4, 4))
    }
}
