package com.torvitec.video

import android.content.pm.PackageManager
import android.graphics.ImageFormat
import android.graphics.Rect
import android.media.Image
import android.net.Uri
import androidx.camera.core.ImageCapture
import androidx.camera.core.ImageInfo
import androidx.camera.core.ImageProxy
import androidx.camera.core.impl.TagBundle
import androidx.camera.core.impl.utils.ExifData
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.NavHostFragment
import app.analysis.FrameAnalyzer
import app.camera2.CameraUriHandler
import com.torvitec.video.module.action.PhotoFaceAgingAction
import com.torvitec.video.module.album.AlbumActivity
import com.torvitec.video.module.album.fragment.CameraFragment
import com.torvitec.video.module.face.SimpleDetectActivity
import com.torvitec.video.module.face.SimpleDetectExtra
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.nio.ByteBuffer
import kotlin.jvm.internal.Ref

/**
 * The picker's camera page. The host has no camera for CameraX to bind, so the frames and
 * the captured file are handed to the app's own analyzer and capture handler as CameraX would.
 */
@RunWith(RobolectricTestRunner::class)
class CameraTest {
    /** A JPEG camera frame of file, as CameraX hands the analyzer. */
    private class Frame(val bytes: ByteArray) : Image() {
        private val plane = object : Plane() {
            override fun getRowStride() = 0
            override fun getPixelStride() = 0
            override fun getBuffer(): ByteBuffer = ByteBuffer.wrap(bytes)
        }
        override fun getFormat() = ImageFormat.JPEG
        override fun getWidth() = 480
        override fun getHeight() = 640
        override fun getTimestamp() = 0L
        override fun getPlanes() = arrayOf(plane)
        override fun getTransform() = 0
        override fun getScalingMode() = 0
        override fun close() {}
    }

    private class FrameProxy(file: File) : ImageProxy {
        val image = Frame(file.readBytes())
        var closed = false
        override fun close() { closed = true }
        override fun getCropRect() = Rect(0, 0, 480, 640)
        override fun setCropRect(rect: Rect?) {}
        override fun getFormat() = ImageFormat.JPEG
        override fun getHeight() = 640
        override fun getWidth() = 480
        override fun getPlanes(): Array<ImageProxy.PlaneProxy> = emptyArray()
        override fun getImageInfo(): ImageInfo = object : ImageInfo {
            override fun getTagBundle(): TagBundle = TagBundle.emptyBundle()
            override fun getTimestamp() = 0L
            override fun getRotationDegrees() = 0
            override fun populateExifData(exifBuilder: ExifData.Builder) {}
        }
        override fun getImage(): Image = image
    }

    /** The picker of a face card with the camera cell (the device has a camera), its camera page opened. */
    private fun openCamera(): Pair<AlbumActivity, CameraFragment> {
        EffectSteps.installGallery()
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app.packageManager).setSystemFeature(PackageManager.FEATURE_CAMERA_ANY, true)
        shadowOf(app).grantPermissions("android.permission.CAMERA")
        EffectSteps.addToGallery(EffectSteps.facePhoto())
        val album = EffectSteps.openPicker(PhotoFaceAgingAction())
        assertEquals(2, EffectSteps.grid(album).adapter!!.itemCount)
        EffectSteps.tapCell(album, 0)
        EffectSteps.idle(500)
        val host = album.supportFragmentManager.findFragmentById(R.id.fragmentContainerView) as NavHostFragment
        return album to host.childFragmentManager.fragments.first { it is CameraFragment } as CameraFragment
    }

    /** The live face analyzer enables the shutter while a face is in the frame, and not for an empty frame. */
    @Test
    fun faceAnalyzerEnablesTheShutter() {
        val (_, camera) = openCamera()
        val model = camera.cameraViewModel
        val shutter = (camera.binding as app.subscribe.binding.CameraBinding).shutterButton
        assertFalse(shutter.isEnabled) // aging waits for a face
        // What the provider's listener (RunnableTask) does once CameraX has a camera: the use cases are
        // bound, the face analyzer with them.
        model.bindCamera(camera.requireActivity(), camera, (camera.binding as app.subscribe.binding.CameraBinding).previewView)
        val analyzer = FrameAnalyzer(Ref.BooleanRef().apply { element = true }, model, camera.requireContext(), 6)

        val face = FrameProxy(EffectSteps.facePhoto())
        analyzer.analyze(face)
        EffectSteps.waitFor(5_000) { face.closed }
        assertTrue(shutter.isEnabled)

        val blank = FrameProxy(EffectSteps.blankPhoto())
        analyzer.analyze(blank)
        EffectSteps.waitFor(5_000) { blank.closed }
        assertFalse(shutter.isEnabled)
    }

    /** A captured photo is shown, confirmed, face-checked and handed to the face scan. */
    @Test
    fun capturedPhotoGoesToTheFaceScan() {
        val (album, camera) = openCamera()
        val shot = EffectSteps.facePhoto("shot.jpg")

        camera.lifecycleScope.launch { CameraUriHandler(camera, ImageCapture.OutputFileResults(null), shot).invokeSuspend() }
        EffectSteps.idle(100)
        assertEquals(Uri.fromFile(shot), camera.photoUri)
        EffectSteps.tap(camera.bottomBinding!!.ok)
        EffectSteps.idle(100)
        (album.supportFragmentManager.fragments.firstOrNull { it is app.dialog.ConfirmDialog } as app.dialog.ConfirmDialog?)
            ?.let { EffectSteps.tap(it.requireView().findViewById<android.view.View>(R.id.btn_confirm)!!) }

        val scan = EffectSteps.nextStarted()!!
        assertEquals(SimpleDetectActivity::class.java.name, scan.component!!.className)
        assertEquals(shot.absolutePath, (scan.getSerializableExtra("extra_result") as SimpleDetectExtra).file.absolutePath)
    }
}
