/*
 * Tests the AI body-edit job from the real home screen. The test polls Main2Activity until its
 * adapters expose an AiNorbeVelAction card. It opens the picker from that card, takes a photo
 * through the camera fragment, and answers the gender step. It then waits on the result page's
 * view model until the state carries a server URL for the edited image. The image must decode and
 * appear in the result view.
 */
package com.torvitec.video

import android.content.Intent
import android.content.pm.PackageManager
import androidx.camera.core.ImageCapture
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.NavHostFragment
import app.camera2.CameraUriHandler
import app.dialog.ConfirmDialog
import app.norbevel.BodyGenderFragment
import com.torvitec.video.activity.Main2Activity
import com.torvitec.video.activity.ParentVideoAdapter
import com.torvitec.video.module.album.fragment.CameraFragment
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import android.os.Looper
import com.torvitec.video.host.AppStart
import app.result2.ActionResults
import com.torvitec.video.module.action.AiNorbeVelAction
import com.torvitec.video.module.muscle.AiNorbeVelResultActivity
import com.torvitec.video.module.muscle.NorbeVelState
import java.io.File
import java.net.URL
import javax.imageio.ImageIO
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

/** AI body edit, the picked photo is edited by the server and the result page lays the edit out. */
@RunWith(RobolectricTestRunner::class)
class BodyEditJobTest {
    /**
     * Read on each access, so it always names the current application.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    /**
     * From the home's body-edit card: the camera's photo goes through the gender step (BodyGenderFragment),
     * whose pick becomes the body style, then to the server's edit on the result page.
     */
    @Test
    fun pickedPhotoComesBackEditedOnTheResultPage() {
        val server = StandInServer.start()
        EffectSteps.installGallery()
        // Declares a camera on the package manager and grants the camera and notification
        // permissions before the home screen is built.
        shadowOf(app.packageManager).setSystemFeature(PackageManager.FEATURE_CAMERA_ANY, true)
        shadowOf(app).grantPermissions("android.permission.CAMERA", "android.permission.POST_NOTIFICATIONS")
        val home = Robolectric.buildActivity(Main2Activity::class.java).setup().get()
        var card: AiNorbeVelAction? = null
        // The home fills its sections asynchronously, so the card lookup is retried until an
        // AiNorbeVelAction turns up.
        idleUntil(30, "the home's body-edit card") {
            // The Top pager's groups (ParentVideoAdapter) hold the body-edit preset.
            val groups = home.sectionAdapter?.adapters.orEmpty().filterIsInstance<ParentVideoAdapter>().flatMap { it.items }
            // Two levels of items: each ParentVideoAdapter item is a group, and each group's items
            // carry the actions.
            card = groups.flatMap { it.items }.firstOrNull { it.action is AiNorbeVelAction }?.action as AiNorbeVelAction?
            card != null
        }
        // Drops the starts that the home queued, so later lookups only see starts from the picker
        // onward.
        shadowOf(app).clearNextStartedActivities()

        val album = EffectSteps.openPicker(card!!)
        EffectSteps.tapCell(album, 0) // the camera cell
        EffectSteps.idle(500)
        val host = album.supportFragmentManager.findFragmentById(R.id.fragmentContainerView) as NavHostFragment
        // The camera fragment sits inside the picker's NavHostFragment, so it is looked up in that
        // host's child manager.
        val camera = host.childFragmentManager.fragments.first { it is CameraFragment } as CameraFragment
        val shot = EffectSteps.facePhoto("body.jpg")
        // Runs the capture handler directly with empty OutputFileResults and the prepared photo,
        // inside the fragment's lifecycleScope.
        camera.lifecycleScope.launch { CameraUriHandler(camera, ImageCapture.OutputFileResults(null), shot).invokeSuspend() }
        // Lets the handler's work finish before the ok button is tapped.
        EffectSteps.idle(100)
        EffectSteps.tap(camera.bottomBinding!!.ok)

        // The gender step is a child fragment of the camera fragment.
        val gender = camera.childFragmentManager.fragments.first { it is BodyGenderFragment } as BodyGenderFragment
        EffectSteps.tap(gender.binding.confirmOption)
        EffectSteps.tap(gender.binding.maleOption)
        // The male pick must set the action's featureId to 7601.
        assertEquals("7601", (album.action as AiNorbeVelAction).featureId)
        (album.supportFragmentManager.fragments.firstOrNull { it is ConfirmDialog } as ConfirmDialog?)
            ?.let { EffectSteps.tap(it.requireView().findViewById<android.view.View>(R.id.btn_confirm)!!) }

        AppStart.awaitAds()
        val page = Robolectric.buildActivity(AiNorbeVelResultActivity::class.java, started(AiNorbeVelResultActivity::class.java)).setup().get()
        var state: NorbeVelState? = null
        // ActionResults.valueOr returns null until the view model's state holds a success value.
        idleUntil(30, "the body edit", { page.muscleViewModel.uiState.value }) {
            state = ActionResults.valueOr(page.muscleViewModel.uiState.value, null) as NorbeVelState?
            state != null
        }
        // The path is also the failure message, so a wrong URL shows up in the report.
        assertTrue(state!!.path!!, state!!.path!!.startsWith(server.url()))
        assertNotNull(ImageIO.read(URL(state!!.path)))
        // The success lays the result out: the edit is loaded into the result view.
        idleUntil(10, "the laid-out result") { page.binding2.imgResult.drawable != null }
    }
}
