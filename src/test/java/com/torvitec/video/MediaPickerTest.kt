package com.torvitec.video

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.album.ui.AlbumViewHolder
import com.tencent.mmkv.MMKV
import com.torvitec.video.module.action.GifPictureAction
import com.torvitec.video.module.action.PhotoFaceAgingAction
import com.torvitec.video.module.face.SimpleDetectActivity
import com.torvitec.video.module.face.SimpleDetectExtra
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import androidx.test.platform.app.InstrumentationRegistry

/** The media picker a face card opens. */
@RunWith(RobolectricTestRunner::class)
class MediaPickerTest {
    /** The gallery's photo is shown, tapped, allowed to the face check, selected and handed to the face scan. */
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

    /** The photos-to-GIF picker takes at most the action's limit (the mode its caller sets); a pick past it replaces the last one. */
    @Test
    fun multiSelectPickerKeepsToTheActionsLimit() {
        EffectSteps.installGallery()
        repeat(3) { EffectSteps.addToGallery(EffectSteps.facePhoto("p$it.jpg")) }

        val album = EffectSteps.openPicker(GifPictureAction().apply { mode = 2 })
        // This picker opens on its album list: the gallery's album opens its photos.
        var row: AlbumViewHolder? = null
        assertTrue(EffectSteps.waitFor(10_000) {
            val rows = album.findViewById<RecyclerView>(R.id.rv_album)
            rows?.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
            rows?.layout(0, 0, 1080, 1920)
            row = rows?.findViewHolderForAdapterPosition(0) as AlbumViewHolder?
            row != null
        })
        EffectSteps.tap(row!!.clickArea)
        val cells = EffectSteps.grid(album).adapter!!.itemCount
        for (position in cells - 3 until cells) EffectSteps.tapCell(album, position)

        assertEquals(2, album.selected.size)
        assertEquals(listOf(1, 2), album.selected.map { it.position }.sorted())
        // The picker leaves the app's event bus, as the screen's close does.
        InstrumentationRegistry.getInstrumentation().callActivityOnDestroy(album)
    }
}
