package com.torvitec.video

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.net.Uri
import android.view.View
import androidx.fragment.app.FragmentActivity
import app.dispatch6.BannerListener
import app.result2.CartoonSuccess
import com.torvitec.video.base.TwoButtonTipsDialog
import com.torvitec.video.common.network.dto.S3ImageInfo
import com.torvitec.video.module.action.PhotoFaceAgingAction
import com.torvitec.video.module.aging.AgingResultActivity
import com.torvitec.video.module.aging.AgingState
import com.torvitec.video.module.face.SimpleDetectActivity
import facescan.FinishedDrawState
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import server.StandInServer
import java.net.URL

/** The face scan (SimpleDetectActivity with the action's processor) of a picked photo. */
@RunWith(RobolectricTestRunner::class)
class FaceScanTest {
    /** The scan screen the picker opens for a gallery photo (BaseAction.startDetect). */
    private fun startScan(photo: java.io.File): SimpleDetectActivity {
        val uri: Uri = EffectSteps.addToGallery(photo)
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        PhotoFaceAgingAction().startDetect(host, uri, false)
        val intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        return Robolectric.buildActivity(SimpleDetectActivity::class.java, intent).setup().get()
    }

    /** The picked photo is decoded, checked, uploaded to the server, and the action's result page opens with it. */
    @Test
    fun facePhotoIsUploadedAndTheResultPageOpens() {
        StandInServer.start()
        EffectSteps.installGallery()
        EffectSteps.addToGallery(EffectSteps.facePhoto())
        val intent = EffectSteps.pickFace(EffectSteps.openPicker(PhotoFaceAgingAction()))
        val scan = Robolectric.buildActivity(SimpleDetectActivity::class.java, intent).setup().get()

        val next = EffectSteps.runScan(scan)

        assertEquals(AgingResultActivity::class.java.name, next!!.component!!.className)
        val state = next.getSerializableExtra("extra_result") as AgingState
        val uploaded = URL(state.image.imageUrl).readBytes()
        val bitmap = BitmapFactory.decodeByteArray(uploaded, 0, uploaded.size)
        assertEquals(0.75, bitmap.width.toDouble() / bitmap.height, 0.01) // the photo, 480 x 640
        assertTrue(scan.isFinishing)
    }

    /** A result that comes between a landmark run's end and its replay 250 ms later still opens the result page. */
    @Test
    fun resultBetweenTwoLandmarkRunsStillOpensTheResultPage() {
        StandInServer.start()
        EffectSteps.installGallery()
        val scan = startScan(EffectSteps.facePhoto())
        EffectSteps.idleUntil(30, "the landmarks") { scan.faceView.landmarks != null }
        val canvas = Canvas(Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888))
        while (scan.detectMode !is FinishedDrawState) scan.faceView.draw(canvas)

        runBlocking { BannerListener(scan, 1).emit(CartoonSuccess(AgingState("aging", S3ImageInfo("k", "e", 640, 480, 4, "http://x/a.jpg")))) }
        EffectSteps.idle(300)

        assertEquals(AgingResultActivity::class.java.name, shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity?.component?.className)
    }

    /** A photo without a face ends in the tips dialog, and no result page opens; its button closes the scan. */
    @Test
    fun photoWithoutFaceShowsTheTipAndCloses() {
        StandInServer.start()
        EffectSteps.installGallery()
        val scan = startScan(EffectSteps.blankPhoto())

        EffectSteps.waitFor(30_000) { scan.supportFragmentManager.fragments.any { it is TwoButtonTipsDialog } }
        val dialog = scan.supportFragmentManager.fragments.first { it is TwoButtonTipsDialog } as TwoButtonTipsDialog
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity)
        EffectSteps.tap(dialog.requireView().findViewById<View>(R.id.positive_button)!!)
        EffectSteps.idle()
        assertTrue(scan.isFinishing)
    }
}
