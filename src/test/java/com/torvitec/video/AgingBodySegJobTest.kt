package com.torvitec.video

import com.torvitec.video.host.AppStart
import com.torvitec.video.module.action.AgingBodySegAction
import com.torvitec.video.module.result.TemplateResultActivity
import com.torvitec.video.module.seg.AgingBodySegState
import java.io.File
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import server.StandInServer

/**
 * J25: an aging body-seg template (a .zip on the server, as the template page downloads it): the
 * picked face is aged and its body segmented on the server, laid into the template's frames, and
 * the frames are encoded to the mp4 the result page opens on.
 */
@RunWith(RobolectricTestRunner::class)
class AgingBodySegJobTest {
    @Test
    fun templateVideoIsMadeFromThePickedFace() {
        val server = StandInServer.start()
        EffectSteps.installGallery()
        EffectSteps.addToGallery(EffectSteps.facePhoto())
        val action = AgingBodySegAction().apply { zipPath = server.url() + "templates/aging_body.zip" }
        assertTrue(runBlocking { action.download() })

        val album = EffectSteps.openPicker(action)
        val next = EffectSteps.scan(EffectSteps.pickFace(album), 120_000) ?: error("the scan opened nothing")
        assertEquals(TemplateResultActivity::class.java.name, next.component!!.className)
        val video = File((next.getSerializableExtra("extra_result") as AgingBodySegState).resultUrl)
        assertEquals("ftyp", String(video.readBytes(), 4, 4))

        AppStart.awaitAds()
        val page = Robolectric.buildActivity(TemplateResultActivity::class.java, next).setup().get()
        EffectSteps.idle(500)
        assertEquals(video.path, page.videoPath)
    }
}
