package com.torvitec.video

import android.content.Intent
import android.net.Uri
import android.os.Looper
import com.torvitec.video.host.Taps
import app.util2.AlarmConfig
import androidx.fragment.app.FragmentActivity
import app.action.ActionFactory
import com.torvitec.video.module.ai.draw.AiDrawResultActivity
import com.torvitec.video.module.ai.figure.AIFigure2Activity
import com.torvitec.video.module.ai.figure.AIStyleResultState
import com.torvitec.video.module.album.AlbumActivity
import java.io.File
import java.net.URL
import javax.imageio.ImageIO
import media.picture.PictureBean
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import server.StandInServer

/** J40: AI figure, a picked photo, a style and a prompt give the styled image on the result page. */
@RunWith(RobolectricTestRunner::class)
class AiFigureJobTest {
    private val app get() = RuntimeEnvironment.getApplication()

    private fun idleUntil(seconds: Int, what: String, done: () -> Boolean) {
        val end = System.currentTimeMillis() + seconds * 1000L
        while (!done()) {
            check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100))
            Thread.sleep(20)
        }
    }

    private fun started(cls: Class<*>, seconds: Int = 30): Intent {
        var found: Intent? = null
        idleUntil(seconds, cls.simpleName) {
            found = generateSequence { shadowOf(app).nextStartedActivity }.firstOrNull { it.component?.className == cls.name }
            found != null
        }
        return found!!
    }

    @Test
    fun photoStyleAndPromptGiveTheStyledImage() {
        StandInServer.start()
        shadowOf(app).grantPermissions(*AlarmConfig.permissions())
        val home = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        ActionFactory.createActionForId("888891").launch(home, false)
        val figure = Robolectric.buildActivity(AIFigure2Activity::class.java, started(AIFigure2Activity::class.java)).setup().get()
        shadowOf(Looper.getMainLooper()).idle()

        // The photo: the page's pick button opens the picker, which hands the photo back to the page.
        Taps.tap(figure.binding.styleArrow)
        val album = Robolectric.buildActivity(AlbumActivity::class.java, started(AlbumActivity::class.java)).setup().get()
        val photo = File(app.cacheDir, "figure.png").also { File("src/main/assets/home_template/time_magic/aging_10.png").copyTo(it, true) }
        album.requestPermissionsAndRun(true, arrayOf(PictureBean(pictureUri = Uri.fromFile(photo))), false)
        idleUntil(10, "the picked photo") { figure.viewModel.imageFilePath.value != null }
        assertEquals(photo.path, figure.viewModel.imageFilePath.value)

        // A style from the page's list, then the prompt.
        idleUntil(30, "the style list") { (figure.viewModel.stateHolder.value?.size ?: 0) > 0 && figure.binding.styleList.childCount > 0 }
        Taps.tap(figure.binding.styleList.getChildAt(0))
        idleUntil(10, "the style pick") { figure.viewModel.getSelectedStyleAction() != null }
        figure.binding.inputEdit.setText("a knight")
        Taps.tap(figure.binding.generateButton)

        val result = started(AiDrawResultActivity::class.java, 60)
        val state = result.getSerializableExtra("extra_result") as AIStyleResultState
        assertNotNull(ImageIO.read(URL(state.resultKey)))
        Robolectric.buildActivity(AiDrawResultActivity::class.java, result).setup()
    }
}
