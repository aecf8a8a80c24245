/*
 * Tests the baby-predict job from the home action to its result page. pickParent taps a parent's
 * slot, answers the picker with a photo file, and lets the main looper settle. The test fills the
 * father's slot and then the mother's, waiting each time until genderItems holds that parent's
 * image. It then taps femaleId and drains started activities until the result page appears. The
 * result's pair must hold a server URL and both parents' images, and the predict screen must be
 * finishing.
 */
package com.torvitec.video

import android.content.Intent
import android.net.Uri
import android.os.Looper
import com.torvitec.video.host.AppStart
import app.util2.AlarmConfig
import androidx.fragment.app.FragmentActivity
import app.action.ActionFactory
import com.torvitec.video.module.action.BabyPredictAction
import com.torvitec.video.module.album.AlbumActivity
import com.torvitec.video.module.baby.BabyPredictActivity
import com.torvitec.video.module.baby.BabyPredictResultActivity
import java.io.File
import media.picture.PictureBean
import org.junit.Assert.assertEquals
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

/** Baby predict, from the home card's action through both parents' photos to the result page. */
@RunWith(RobolectricTestRunner::class)
class BabyPredictJobTest {
    /**
     * Read on each access, so it always names the running test's application.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    /** A parent's slot tapped on the predict screen: the picker opens and hands the picked photo back. */
    private fun pickParent(screen: BabyPredictActivity, slot: android.view.View, photo: File) {
        // The slot tap starts the picker, which started(AlbumActivity) then finds.
        EffectSteps.tap(slot)
        shadowOf(Looper.getMainLooper()).idle()
        val album = Robolectric.buildActivity(AlbumActivity::class.java, started(AlbumActivity::class.java)).setup().get()
        // The photo is handed over as a file URI; true is passed as the first argument, where the
        // combo test passes false.
        album.requestPermissionsAndRun(true, arrayOf(PictureBean(pictureUri = Uri.fromFile(photo))), false)
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun bothParentsGiveThePredictedBabyOnTheResultPage() {
        val server = StandInServer.start()
        shadowOf(app).grantPermissions(*AlarmConfig.permissions())
        val home = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val action = ActionFactory.createActionForId("100006") as BabyPredictAction
        action.launch(home, false)

        val screen = Robolectric.buildActivity(BabyPredictActivity::class.java, started(BabyPredictActivity::class.java)).setup().get()
        val dad = EffectSteps.facePhoto("dad.jpg")
        val mom = EffectSteps.facePhoto("mom.jpg")
        pickParent(screen, screen.binding.resultMale, dad)
        // genderItems[0] is the father's slot and [1] the mother's; each is filled asynchronously
        // after its pick.
        idleUntil(20, "the father's photo") { screen.genderItems[0].img != null }
        pickParent(screen, screen.binding.resultFemale, mom)
        idleUntil(20, "the mother's photo") { screen.genderItems[1].img != null }

        EffectSteps.tap(screen.binding.femaleId)
        var result: Intent? = null
        idleUntil(30, "the result page", { screen.genderItems }) {
            // Pops queued starts until the result page's Intent appears; other starts are dropped.
            result = generateSequence { shadowOf(app).nextStartedActivity }
                .firstOrNull { it.component?.className == BabyPredictResultActivity::class.java.name }
            result != null
        }
        @Suppress("UNCHECKED_CAST")
        val pair = result!!.getSerializableExtra("pair") as Pair<String, Pair<Any, Any>>
        assertTrue(pair.first, pair.first.startsWith(server.url()))
        assertEquals(screen.genderItems[1].img, pair.second.first)
        assertEquals(screen.genderItems[0].img, pair.second.second)
        // Opening the result must also finish the predict screen.
        assertTrue(screen.isFinishing)
        AppStart.awaitAds()
        Robolectric.buildActivity(BabyPredictResultActivity::class.java, result).setup()
    }
}
