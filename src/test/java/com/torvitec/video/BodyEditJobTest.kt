package com.torvitec.video

import android.content.Intent
import android.net.Uri
import android.os.Looper
import com.torvitec.video.host.AppStart
import app.util2.AlarmConfig
import androidx.fragment.app.FragmentActivity
import app.action.ActionFactory
import app.result2.ActionResults
import com.torvitec.video.module.action.AiNorbeVelAction
import com.torvitec.video.module.album.AlbumActivity
import com.torvitec.video.module.muscle.AiNorbeVelResultActivity
import com.torvitec.video.module.muscle.NorbeVelState
import java.io.File
import java.net.URL
import javax.imageio.ImageIO
import media.picture.PictureBean
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import com.torvitec.video.EffectSteps.idleUntil
import com.torvitec.video.EffectSteps.started
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import server.StandInServer

/** J42: AI body edit, the picked photo is edited by the server and the result page lays the edit out. */
@RunWith(RobolectricTestRunner::class)
class BodyEditJobTest {
    private val app get() = RuntimeEnvironment.getApplication()

    @Test
    fun pickedPhotoComesBackEditedOnTheResultPage() {
        val server = StandInServer.start()
        shadowOf(app).grantPermissions(*AlarmConfig.permissions())
        val home = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        (ActionFactory.createActionForId("147759") as AiNorbeVelAction).launch(home, false)

        val album = Robolectric.buildActivity(AlbumActivity::class.java, started(AlbumActivity::class.java)).setup().get()
        val photo = EffectSteps.facePhoto("body.jpg")
        album.requestPermissionsAndRun(true, arrayOf(PictureBean(pictureUri = Uri.fromFile(photo))), false)

        AppStart.awaitAds()
        val page = Robolectric.buildActivity(AiNorbeVelResultActivity::class.java, started(AiNorbeVelResultActivity::class.java)).setup().get()
        var state: NorbeVelState? = null
        idleUntil(30, "the body edit", { page.muscleViewModel.uiState.value }) {
            state = ActionResults.valueOr(page.muscleViewModel.uiState.value, null) as NorbeVelState?
            state != null
        }
        assertTrue(state!!.path!!, state!!.path!!.startsWith(server.url()))
        assertNotNull(ImageIO.read(URL(state!!.path)))
        // The success lays the result out: the edit is loaded into the result view.
        idleUntil(10, "the laid-out result") { page.binding2.imgResult.drawable != null }
    }
}
