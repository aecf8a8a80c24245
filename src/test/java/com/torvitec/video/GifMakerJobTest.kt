package com.torvitec.video

import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import com.torvitec.video.host.Taps
import app.util2.AlarmConfig
import androidx.fragment.app.FragmentActivity
import com.torvitec.video.module.action.GifPictureAction
import com.torvitec.video.module.action.GifVideoAction
import com.torvitec.video.module.album.AlbumActivity
import com.torvitec.video.module.gif.ClipVideoActivity
import com.torvitec.video.module.gif.GifEditorActivity
import com.torvitec.video.module.gif.GifSavedActivity
import java.io.File
import java.nio.file.Files
import media.picture.PictureBean
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** J43: the GIF maker, from the home's GIF tools through the picker to the editor and the saved GIF. */
@RunWith(RobolectricTestRunner::class)
class GifMakerJobTest {
    private val app get() = RuntimeEnvironment.getApplication()
    private val dir = Files.createTempDirectory("gif-job").toFile()

    @Before
    fun grant() {
        EffectSteps.installGallery()
        org.robolectric.shadows.ShadowLog.stream = System.out
        shadowOf(app).grantPermissions(*AlarmConfig.permissions())
    }

    private fun idleUntil(seconds: Int, what: String, detail: () -> Any? = { "" }, done: () -> Boolean) {
        val end = System.currentTimeMillis() + seconds * 1000L
        while (!done()) {
            check(System.currentTimeMillis() < end) { "timed out waiting for $what ${detail()}" }
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100))
            Thread.sleep(20)
        }
    }

    /** Waits for the app to start [cls]; other started screens are passed over. */
    private fun started(cls: Class<*>, seconds: Int = 30, detail: () -> Any? = { "" }): Intent {
        var found: Intent? = null
        idleUntil(seconds, cls.simpleName, detail) {
            found = generateSequence { shadowOf(app).nextStartedActivity }.firstOrNull { it.component?.className == cls.name }
            found != null
        }
        return found!!
    }

    /** The action opens the picker as the home's GIF tools do; the picker hands the picked items on. */
    private fun pick(action: com.torvitec.video.module.action.BaseAction, items: Array<PictureBean>) {
        val home = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        action.startWithPermissions(home)
        val album = Robolectric.buildActivity(AlbumActivity::class.java, started(AlbumActivity::class.java)).setup().get()
        album.requestPermissionsAndRun(false, items, false)
    }

    @Test
    fun photosMakeAGifThatIsSaved() {
        val photos = (1..3).map { i ->
            File(dir, "photo$i.png").also { File("src/main/assets/home_template/time_magic/aging_10.png").copyTo(it) }
        }
        pick(GifPictureAction().apply { mode = 100 }, photos.mapIndexed { i, f ->
            PictureBean(pictureId = i + 1L, picturePath = f.path, pictureUri = Uri.fromFile(f))
        }.toTypedArray())

        val editor = Robolectric.buildActivity(GifEditorActivity::class.java, started(GifEditorActivity::class.java)).setup().get()
        idleUntil(10, "the editor's frames") { editor.gifActions.size == 3 }
        // The screen as the device lays it out (Robolectric lays out no window): the preview's size
        // gives the GIF's aspect.
        editor.window.decorView.apply {
            measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
            layout(0, 0, 1080, 1920)
        }
        Taps.tap(editor.binding.titleBar.tvRight)

        val saved = started(GifSavedActivity::class.java, 60) { listOf(editor.viewModel.saveState.value, editor.previewImage.width, editor.previewImage.height, editor.viewModel.decodeBitmap(editor.gifActions[0] as GifPictureAction)) }
        // The made animation is in the gallery under the uri the saved page shows.
        val uri = saved.getParcelableExtra<Uri>("extra_uri")!!
        val bytes = app.contentResolver.openInputStream(uri)!!.use { it.readBytes() }
        assertTrue(bytes.isNotEmpty())
    }

    /** J43: a video longer than 16 s goes to the trim screen first; its cut comes back as frames in the editor. */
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
        Taps.tap(clip.binding.panel.confirmView)

        val editor = Robolectric.buildActivity(GifEditorActivity::class.java, started(GifEditorActivity::class.java, 60)).setup().get()
        idleUntil(10, "the cut's frames in the editor") { editor.gifActions.isNotEmpty() }
    }
}
