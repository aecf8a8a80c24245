package com.torvitec.video

import android.net.Uri
import androidx.camera.core.CameraSelector
import androidx.camera.video.AudioStats
import androidx.camera.video.FileOutputOptions
import androidx.camera.video.OutputOptions
import androidx.camera.video.OutputResults
import androidx.camera.video.Quality
import androidx.camera.video.RecordingStats
import androidx.camera.video.VideoRecordEvent
import androidx.navigation.fragment.NavHostFragment
import app.album.task.VideoRecordViewModel
import app.subscribe.binding.CameraBinding2
import com.torvitec.video.base.TwoButtonTipsDialog
import com.torvitec.video.module.action.AnimalPropsAction
import com.torvitec.video.module.album.fragment.CameraVideoFragment
import com.torvitec.video.module.animal.props.AnimalPropsCameraVideoActivity
import com.torvitec.video.module.animal.props.AnimalPropsState
import com.torvitec.video.module.result.TemplateResultActivity
import media.picture.PropVideoProfile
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
 * The picker's camera video page (CameraX's VideoCapture with a Recorder). The host has no
 * camera: the test gives the view model the phone's front camera and plays the device's recorder
 * (the file and the events CameraX hands the app's listener). Its own class: the recorder's paths
 * are fixed once per process (VideoRecordViewModel's companion over AppPaths).
 */
@RunWith(RobolectricTestRunner::class)
class CameraVideoTest {
  companion object {
    /**
     * CameraX's recorder on a device: an event for the listener the app gave it, made by the
     * library's own factories (start, status, finalize), with the recorded time.
     */
    fun event(kind: String, file: File, seconds: Long): VideoRecordEvent {
        fun call(owner: Class<*>, name: String, vararg args: Pair<Class<*>, Any?>): Any =
            owner.declaredMethods.first { it.name == name && it.parameterTypes.contentEquals(args.map { a -> a.first }.toTypedArray()) }
                .apply { isAccessible = true }.invoke(null, *args.map { it.second }.toTypedArray())
        val audio = call(AudioStats::class.java, "of", Int::class.java to AudioStats.AUDIO_STATE_DISABLED, Throwable::class.java to null,
            Double::class.java to 0.0, Long::class.java to 0L)
        val stats = call(RecordingStats::class.java, "of", Long::class.java to seconds * 1_000_000_000L, Long::class.java to file.length(), AudioStats::class.java to audio)
        val options = FileOutputOptions.Builder(file).build()
        return if (kind == "finalize") call(VideoRecordEvent::class.java, kind, OutputOptions::class.java to options, RecordingStats::class.java to stats,
            OutputResults::class.java to call(OutputResults::class.java, "of", Uri::class.java to Uri.fromFile(file))) as VideoRecordEvent
        else call(VideoRecordEvent::class.java, kind, OutputOptions::class.java to options, RecordingStats::class.java to stats) as VideoRecordEvent
    }

    /** The device's recorder writing the recording the app asked for (2 s of a test pattern). */
    fun writeRecording(file: File) {
        ProcessBuilder("ffmpeg", "-y", "-f", "lavfi", "-i", "testsrc=duration=2:size=320x240:rate=10", "-pix_fmt", "yuv420p", file.absolutePath)
            .redirectErrorStream(true).start().apply { inputStream.readBytes() }.waitFor()
    }

    /** The device's recorder handing an event to the app's listener on the listener's executor. */
    fun deliver(model: VideoRecordViewModel, e: VideoRecordEvent) {
        // Waits for the listener to return, so its hand-over to the main thread is queued.
        model.executor!!.submit { model.recordingListener.accept(e) }.get()
        EffectSteps.idle(100)
    }
  }

    /**
     * A video shot on the camera video page (the props card's picker opens it) runs to the
     * 15 s stop, is confirmed, mirrored (front camera) and handed to the props action, whose camera
     * page exports it with its prop to the video result page.
     */
    @Test
    fun recordedVideoGoesOnToThePropsPage() {
        EffectSteps.installGallery()
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.CAMERA")
        val album = EffectSteps.openPicker(AnimalPropsAction())
        val host = album.supportFragmentManager.findFragmentById(R.id.fragmentContainerView) as NavHostFragment
        val camera = host.childFragmentManager.fragments.first { it is CameraVideoFragment } as CameraVideoFragment
        val model = camera.viewModel
        // The device's front camera as loadCameraList finds it on a phone (the host has none); the
        // switch button binds it.
        model.cameraList.add(PropVideoProfile(CameraSelector.DEFAULT_FRONT_CAMERA, listOf(Quality.SD)))
        EffectSteps.tap((camera.binding as CameraBinding2).rotateView)
        assertTrue(EffectSteps.waitFor(20_000) { model.videoCapture != null && model.executor != null })

        EffectSteps.tap(camera.dimAmount)
        assertTrue(model.activeRecording != null)
        // The device's recorder: the file it writes and its events on the listener's executor.
        val file = model.outputFile
        writeRecording(file)
        deliver(model, event("start", file, 0))
        assertTrue(camera.dimAmount.isSelected)
        deliver(model, event("status", file, 5))
        assertEquals("00:05", (camera.binding as CameraBinding2).timerText.text.toString())
        deliver(model, event("status", file, 15))
        assertTrue(model.activeRecording == null)
        // The host's Recorder, which never got a camera surface, ends its pending recording with an
        // error; the device's finalize with the file follows.
        EffectSteps.waitFor(10_000) { model.recordingState is VideoRecordEvent.Finalize }
        deliver(model, event("finalize", file, 15))
        assertEquals(Uri.fromFile(file), camera.videoUri)
        val dialog = camera.childFragmentManager.fragments.first { it is TwoButtonTipsDialog } as TwoButtonTipsDialog
        EffectSteps.tap(dialog.requireView().findViewById<android.view.View>(R.id.positive_button)!!)

        val props = EffectSteps.nextStarted(30_000)!!
        assertEquals(AnimalPropsCameraVideoActivity::class.java.name, props.component!!.className)
        val mirrored = File(VideoRecordViewModel.targetVideoPath)
        val recorded = mirrored.length()
        assertTrue(recorded > 0)
        assertEquals(recorded, com.blankj.utilcode.util.UriUtils.uri2File(props.getParcelableExtra<Uri>("extra_result")).length())

        // The props page sets up its own camera: the phone's front camera again (the host has none).
        val page = Robolectric.buildActivity(AnimalPropsCameraVideoActivity::class.java, props).create()
        page.get().recorder.cameraList.add(PropVideoProfile(CameraSelector.DEFAULT_FRONT_CAMERA, listOf(Quality.SD)))
        page.start().postCreate(null).resume().visible()
        val result = EffectSteps.nextStarted(40_000)!!
        assertEquals(TemplateResultActivity::class.java.name, result.component!!.className)
        assertEquals(mirrored.absolutePath, (result.getSerializableExtra("extra_result") as AnimalPropsState).resultUrl)
        assertTrue(mirrored.length() > 0 && mirrored.length() != recorded)
    }
}
