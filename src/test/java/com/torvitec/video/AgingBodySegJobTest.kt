package com.torvitec.video

import com.torvitec.video.activity.TemplateDetailsActivity
import com.torvitec.video.host.AppStart
import com.torvitec.video.module.action.AgingBodySegAction
import com.torvitec.video.module.album.AlbumActivity
import com.torvitec.video.module.result.TemplateResultActivity
import com.torvitec.video.module.seg.AgingBodySegState
import java.io.File
import model.ActionCategory
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import server.StandInServer

/**
 * An aging body-seg template (the Time Machine module's content with a .zip download): its home card
 * opens the template page, whose use step downloads the template; the picked face is aged and its body
 * segmented on the server, laid into the template's frames, and the frames are encoded to the mp4 the
 * result page opens on.
 */
@RunWith(RobolectricTestRunner::class)
class AgingBodySegJobTest {
    @Test
    fun templateVideoIsMadeFromThePickedFace() {
        StandInServer.start()
        EffectSteps.installGallery()
        EffectSteps.addToGallery(EffectSteps.facePhoto())
        val (_, card) = EffectSteps.homeCard(ActionCategory.TimeMagic) { it is AgingBodySegAction }
        EffectSteps.tap(card)
        val details = Robolectric.buildActivity(TemplateDetailsActivity::class.java, EffectSteps.started(TemplateDetailsActivity::class.java)).setup().get()
        assertTrue(details.action is AgingBodySegAction)

        val picker = EffectSteps.useTemplate(details)
        val action = picker.getSerializableExtra("extra_action") as AgingBodySegAction
        assertTrue("the template was not downloaded", File(action.downloadDir, action.fileName).length() > 0)
        val album = Robolectric.buildActivity(AlbumActivity::class.java, picker).setup().get()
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
