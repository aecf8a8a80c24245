package com.torvitec.video

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.net.Uri
import android.os.Looper
import androidx.fragment.app.FragmentActivity
import app.action.ActionFactory
import com.blankj.utilcode.util.UtilsFileProvider
import com.torvitec.video.module.action.BaseAction
import com.torvitec.video.module.album.video.FakeVideoState
import com.torvitec.video.module.emoji.EmojiState
import com.torvitec.video.module.face.SimpleDetectActivity
import com.torvitec.video.module.result.TemplateResultActivity
import java.awt.image.BufferedImage
import java.io.File
import java.net.URI
import java.time.Duration
import javax.imageio.ImageIO
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import server.StandInServer

/** The face effects of the home cards that go through the face scan (picked photo → upload → server effect → result page). */
@RunWith(RobolectricTestRunner::class)
class FaceVideoJobsTest {

    /** The video face swap (131005) sends the uploaded face to face_swap_v2 and opens the template result with its video. */
    @Test
    fun videoFaceSwapOpensTheResultWithTheServersVideo() {
        val server = StandInServer.start()
        val next = runFaceScan(ActionFactory.createActionForId("131005"))

        assertEquals(TemplateResultActivity::class.java.name, next.component!!.className)
        val state = next.getSerializableExtra("extra_result") as FakeVideoState
        val video = server.objects[URI.create(state.path).path]
        assertNotNull("the result names a video the server made", video)
        assertEquals("ftyp", String(video!!, 4, 4))
    }

    /** The face-fake video (131125) downloads the server's face_fake video and lays the starshine frames over it. */
    @Test
    fun faceFakeVideoOpensTheResultWithTheFilteredVideo() {
        StandInServer.start()
        // The system creates the manifest's providers at start (utilcodex's gives Utils the
        // application, which the filter's asset copy reads); Robolectric creates them on first use.
        Robolectric.buildContentProvider(UtilsFileProvider::class.java).create()
        val next = runFaceScan(ActionFactory.createActionForId("131125"))

        assertEquals(TemplateResultActivity::class.java.name, next.component!!.className)
        val video = File((next.getSerializableExtra("extra_result") as FakeVideoState).path)
        assertTrue("the filtered video is written: $video", video.isFile && video.length() > 0)
        assertEquals("ftyp", String(video.readBytes(), 4, 4))
        assertTrue(video.name, video.name.startsWith("filter_complex_"))
    }

    /** The AI emoji (153797) asks intelligent_editor for the emoji and saves it laid over the photo. */
    @Test
    fun aiEmojiSavesTheEmojiOverThePhoto() {
        StandInServer.start()
        val next = runFaceScan(ActionFactory.createActionForId("153797"))

        assertEquals(TemplateResultActivity::class.java.name, next.component!!.className)
        val saved = File((next.getSerializableExtra("extra_result") as EmojiState).emoji)
        assertTrue("the emoji image is saved: $saved", saved.isFile && saved.name.startsWith("emoji_overlay_"))
        assertEquals(240, BitmapFactory.decodeFile(saved.path).width)
    }

    companion object {
        /** A photo with a face the face SDK finds (its pixels vary), as the picker hands it on (a file uri). */
        fun photo(): Uri {
            val file = File(RuntimeEnvironment.getApplication().cacheDir, "picked_face.png")
            val image = BufferedImage(240, 320, BufferedImage.TYPE_INT_RGB)
            for (y in 0 until 320) for (x in 0 until 240) image.setRGB(x, y, (x shl 16) or (y / 2 shl 8) or 128)
            ImageIO.write(image, "png", file)
            return Uri.fromFile(file)
        }

        /**
         * The action's startDetect with the picked photo (as the picker and crop hand it on), then
         * the face scan it opens, until the scan opens the next screen.
         */
        fun runFaceScan(action: BaseAction): Intent {
            EffectSteps.waitForFaceSdk()
            val app = shadowOf(RuntimeEnvironment.getApplication())
            val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
            action.startDetect(host, photo(), false)
            val scan = app.nextStartedActivity
            assertEquals(SimpleDetectActivity::class.java.name, scan.component!!.className)
            val decor = Robolectric.buildActivity(SimpleDetectActivity::class.java, scan).setup().get().window.decorView
            val frame = Canvas(Bitmap.createBitmap(decor.width, decor.height, Bitmap.Config.ARGB_8888))
            val end = System.currentTimeMillis() + 60_000
            while (System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
                // The display draws a frame: the face view plays its landmark outlines frame by frame.
                decor.draw(frame)
                app.nextStartedActivity?.let { return it }
                Thread.sleep(50)
            }
            throw AssertionError("the face scan of ${action.actionId} opened nothing")
        }
    }
}
