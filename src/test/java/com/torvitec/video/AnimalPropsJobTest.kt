package com.torvitec.video

import android.content.Intent
import android.view.View
import androidx.camera.core.CameraSelector
import androidx.camera.video.Quality
import androidx.camera.video.VideoRecordEvent
import app.album.task.VideoRecordViewModel
import com.torvitec.video.base.TwoButtonTipsDialog
import com.torvitec.video.module.action.AnimalPropsAction
import com.torvitec.video.module.animal.props.AnimalPropsCameraVideoActivity
import media.picture.PropVideoProfile
import com.torvitec.video.module.animal.props.AnimalPropsState
import com.torvitec.video.module.result.TemplateResultActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File

/**
 * The animal props camera. The host has no camera: as in CameraVideoTest, the test gives the
 * recorder the phone's front camera and plays the device's recorder.
 */
@RunWith(RobolectricTestRunner::class)
class AnimalPropsJobTest {
    /** The props table loads, its first prop is applied, and a recording is exported with it into a video. */
    @Test
    fun recordingIsExportedWithTheProp() {
        EffectSteps.installGallery()
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions("android.permission.CAMERA")
        val intent = Intent(app, AnimalPropsCameraVideoActivity::class.java).putExtra("extra_action", AnimalPropsAction())
        val page = Robolectric.buildActivity(AnimalPropsCameraVideoActivity::class.java, intent).setup().get()
        assertTrue(EffectSteps.waitFor(10_000) { page.selectedProp?.propsFile?.let { File(it).length() > 0 } == true })
        assertTrue(page.selectedProp!!.propsFile.endsWith(page.selectedProp!!.image))
        // The device's front camera as loadCameraList finds it on a phone (the host has none); the
        // switch button binds it.
        val model = page.recorder
        model.cameraList.add(PropVideoProfile(CameraSelector.DEFAULT_FRONT_CAMERA, listOf(Quality.SD)))
        EffectSteps.tap(page.binding.switchCamera)
        assertTrue(EffectSteps.waitFor(20_000) { model.videoCapture != null && model.executor != null })
        EffectSteps.tap(page.binding.imageView)
        assertTrue(model.activeRecording != null)
        val file = model.outputFile
        CameraVideoTest.writeRecording(file)
        CameraVideoTest.deliver(model, CameraVideoTest.event("start", file, 0))
        CameraVideoTest.deliver(model, CameraVideoTest.event("status", file, 1))
        CameraVideoTest.deliver(model, CameraVideoTest.event("status", file, 2))
        EffectSteps.tap(page.binding.imageView)
        assertTrue(model.activeRecording == null)
        EffectSteps.waitFor(10_000) { model.recordingState is VideoRecordEvent.Finalize }
        CameraVideoTest.deliver(model, CameraVideoTest.event("finalize", file, 2))
        val dialog = page.supportFragmentManager.fragments.first { it is TwoButtonTipsDialog } as TwoButtonTipsDialog
        EffectSteps.tap(dialog.requireView().findViewById<View>(R.id.positive_button)!!)

        // The export (the video mirrored, the prop over it, the props music) opens the video result page.
        val result = EffectSteps.nextStarted(40_000)!!
        assertEquals(TemplateResultActivity::class.java.name, result.component!!.className)
        val exported = File(VideoRecordViewModel.targetVideoPath)
        assertEquals(exported.absolutePath, (result.getSerializableExtra("extra_result") as AnimalPropsState).resultUrl)
        assertTrue(exported.length() > 0)
    }
}
