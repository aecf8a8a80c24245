package com.torvitec.video

import app.action.ActionFactory
import com.torvitec.video.module.animal.animal_face.AnimalFaceState
import com.torvitec.video.module.animal.animal_face.AnimalResultActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import server.StandInServer

@RunWith(RobolectricTestRunner::class)
class AnimalJobsTest {

    /** J34: the animal face card (100001) morphs the scanned face into a picked animal and opens the animal result with the morph video. */
    @Test
    fun animalFaceMorphOpensTheResultWithTheMorphVideo() {
        StandInServer.start()
        val next = FaceVideoJobsTest.runFaceScan(ActionFactory.createActionForId("100001"))

        assertEquals(AnimalResultActivity::class.java.name, next.component!!.className)
        val state = next.getSerializableExtra("extra_result") as AnimalFaceState
        val video = state.file!!
        assertTrue("the morph video is written: $video", video.isFile)
        assertEquals("ftyp", String(video.readBytes(), 4, 4))
        assertTrue(state.info.key.startsWith("animal_"))
    }
}
