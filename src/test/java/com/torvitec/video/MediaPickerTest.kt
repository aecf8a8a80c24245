package com.torvitec.video

import com.tencent.mmkv.MMKV
import com.torvitec.video.module.action.PhotoFaceAgingAction
import com.torvitec.video.module.face.SimpleDetectActivity
import com.torvitec.video.module.face.SimpleDetectExtra
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** J18: the media picker a face card opens. */
@RunWith(RobolectricTestRunner::class)
class MediaPickerTest {
    /** J18: the gallery's photo is shown, tapped, allowed to the face check, selected and handed to the face scan. */
    @Test
    fun pickedFacePhotoGoesToTheFaceScan() {
        EffectSteps.installGallery()
        val photo = EffectSteps.facePhoto()
        EffectSteps.addToGallery(photo)

        val album = EffectSteps.openPicker(PhotoFaceAgingAction())
        assertEquals(1, EffectSteps.grid(album).adapter!!.itemCount)
        val scan = EffectSteps.pickFace(album)

        assertEquals(SimpleDetectActivity::class.java.name, scan.component!!.className)
        assertEquals(photo.absolutePath, (scan.getSerializableExtra("extra_result") as SimpleDetectExtra).file.absolutePath)
        assertTrue(scan.getSerializableExtra("extra_action") is PhotoFaceAgingAction)
        assertTrue(album.isFinishing)
        assertTrue(MMKV.mmkvWithID("sp_common").decodeBool("is_allowed_face_detect", false))
    }
}
