package com.torvitec.video

import android.content.ContentUris
import android.content.Intent
import android.net.Uri
import android.os.Looper
import app.util2.AlarmConfig
import androidx.fragment.app.FragmentActivity
import com.torvitec.video.module.action.GifVideoAction
import com.torvitec.video.module.album.AlbumActivity
import com.torvitec.video.module.gif.ClipVideoActivity
import com.torvitec.video.module.gif.GifEditorActivity
import com.torvitec.video.module.gif.GifSavedActivity
import com.torvitec.video.module.action.GifPictureAction
import java.io.File
import java.nio.file.Files
import media.picture.PictureBean
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import com.torvitec.video.EffectSteps.idleUntil
import com.torvitec.video.EffectSteps.started
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode
import org.robolectric.Shadows.shadowOf

/** The GIF maker, from the home's GIF tools through the picker to the trim screen and the editor. */
@RunWith(RobolectricTestRunner::class)
class GifMakerJobTest {
    private val app get() = RuntimeEnvironment.getApplication()
    private val dir = Files.createTempDirectory("gif-job").toFile()

    @Before
    fun grant() {
        EffectSteps.installGallery()
        shadowOf(app).grantPermissions(*AlarmConfig.permissions())
    }

    /** The action opens the picker as the home's GIF tools do; the picker hands the picked items on. */
    private fun pick(action: com.torvitec.video.module.action.BaseAction, items: Array<PictureBean>) {
        val home = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        action.startWithPermissions(home)
        val album = Robolectric.buildActivity(AlbumActivity::class.java, started(AlbumActivity::class.java)).setup().get()
        album.requestPermissionsAndRun(false, items, false)
    }

    /** A video longer than 16 s goes to the trim screen first; its cut comes back as frames in the editor. */
    @Test
    fun longVideoIsTrimmedThenEdited() {
        val video = File(dir, "long.mp4")
        val ffmpeg = ProcessBuilder(
            "ffmpeg", "-y", "-loglevel", "error", "-f", "lavfi", "-i", "testsrc=duration=18:size=160x120:rate=5",
            "-pix_fmt", "yuv420p", video.path
        ).inheritIO().start()
        assertEquals(0, ffmpeg.waitFor())
        pick(GifVideoAction().apply { mode = 1 }, arrayOf(PictureBean(pictureId = 1, picturePath = video.path, duration = 18_000)))

        val clip = Robolectric.buildActivity(ClipVideoActivity::class.java, started(ClipVideoActivity::class.java, 60)).setup().get()
        idleUntil(10, "the trim frames") { clip.dataLoaded }
        assertFalse(clip.isFinishing)
        EffectSteps.tap(clip.binding.panel.confirmView)

        val editor = Robolectric.buildActivity(GifEditorActivity::class.java, started(GifEditorActivity::class.java, 60)).setup().get()
        idleUntil(10, "the cut's frames in the editor") { editor.gifActions.isNotEmpty() }
    }

    /**
     * Picked photos open in the editor as frames; the title bar's save makes the editor's
     * output (an MP4), which the gallery gets under its own name and type, and opens the saved page.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun photosAreSavedToTheGallery() {
        val photos = listOf(EffectSteps.facePhoto("frame1.jpg"), EffectSteps.blankPhoto("frame2.jpg"))
        pick(GifPictureAction(), photos.mapIndexed { i, f -> PictureBean(pictureId = i + 1L, picturePath = f.path) }.toTypedArray())

        val editor = Robolectric.buildActivity(GifEditorActivity::class.java, started(GifEditorActivity::class.java, 60)).setup().get()
        idleUntil(10, "the photos' frames") { editor.gifActions.size == 2 }
        EffectSteps.tap(editor.binding.titleBar.tvRight)
        // The frames are decoded with ImageDecoder: Robolectric's native graphics decode them as a device does.
        val saved = started(GifSavedActivity::class.java, 60) { editor.viewModel.saveState.value }
        assertEquals(EffectSteps.saved.single().id, ContentUris.parseId(saved.getParcelableExtra<Uri>("extra_uri")!!))
        assertTrue(EffectSteps.saved.single().file.length() > 0)
        assertEquals("video/mp4", EffectSteps.saved.single().mime)
        assertTrue(EffectSteps.saved.single().file.name.endsWith(".mp4"))
    }
}
