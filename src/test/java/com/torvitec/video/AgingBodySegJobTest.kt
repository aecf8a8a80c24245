package com.torvitec.video

import app.cartoon3.ModuleFetcher
import app.result2.CartoonSuccess
import com.torvitec.video.host.AppStart
import com.torvitec.video.module.action.AgingBodySegAction
import com.torvitec.video.module.result.TemplateResultActivity
import com.torvitec.video.module.seg.AgingBodySegState
import java.io.File
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import server.StandInServer

/**
 * J25: an aging body-seg template (the Time Machine module's content with a .zip download): the
 * picked face is aged and its body segmented on the server, laid into the template's frames, and
 * the frames are encoded to the mp4 the result page opens on.
 */
@RunWith(RobolectricTestRunner::class)
class AgingBodySegJobTest {
    @Test
    fun templateVideoIsMadeFromThePickedFace() {
        StandInServer.start()
        EffectSteps.installGallery()
        EffectSteps.addToGallery(EffectSteps.facePhoto())
        // The Time Machine module's template with a zip (as the home lists it), downloaded as its template page does.
        val action = runBlocking { ModuleFetcher().w("131317").first() as CartoonSuccess }.state.let { it as List<*> }
            .filterIsInstance<AgingBodySegAction>().single()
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
