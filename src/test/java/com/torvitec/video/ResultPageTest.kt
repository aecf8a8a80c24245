package com.torvitec.video

import android.graphics.Bitmap
import android.view.View
import app.result2.CartoonSuccess
import com.google.android.exoplayer2.video.VideoSize
import com.torvitec.exoplayer.player.ExoVideoView
import com.torvitec.video.activity.SaveVideoSuccessActivity
import com.torvitec.video.base.TwoButtonTipsDialog
import com.torvitec.video.host.AppStart
import com.torvitec.video.module.action.PhotoFaceAgingAction
import com.torvitec.video.module.aging.AgingResultActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.File
import server.StandInServer

/** The result page base (BaseResultActivity), on the first effect's page the face scan opens. */
@RunWith(RobolectricTestRunner::class)
class ResultPageTest {
    /** Back asks first (the exit dialog); its first button keeps the page, its second (TipsParams flag true) leaves it. */
    @Test
    fun backAsksBeforeLeaving() {
        StandInServer.start()
        EffectSteps.installGallery()
        EffectSteps.addToGallery(EffectSteps.facePhoto())
        val result = EffectSteps.scan(EffectSteps.pickFace(EffectSteps.openPicker(PhotoFaceAgingAction())))!!
        val controller = Robolectric.buildActivity(AgingResultActivity::class.java, result).setup()
        val page = controller.get()
        EffectSteps.idle(500)

        page.onBackPressed()
        EffectSteps.idle()
        val dialog = page.supportFragmentManager.fragments.first { it is TwoButtonTipsDialog } as TwoButtonTipsDialog
        EffectSteps.tap(dialog.requireView().findViewById<View>(R.id.positive_button)!!)
        assertFalse(page.isFinishing)

        page.onBackPressed()
        EffectSteps.idle()
        val again = page.supportFragmentManager.fragments.last { it is TwoButtonTipsDialog } as TwoButtonTipsDialog
        EffectSteps.tap(again.requireView().findViewById<View>(R.id.negative_button)!!)
        assertTrue(page.isFinishing)
        controller.destroy()
    }

    /** The result players fit a landscape video (FIT, as autoResize picks it) inside a portrait view: full width, less height. */
    @Test
    fun landscapeVideoFitsInsideThePlayer() {
        val view = ExoVideoView(RuntimeEnvironment.getApplication(), null)
        // The player reports the video's size.
        view.onVideoSizeChanged(VideoSize(1920, 1080))
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        assertEquals(1080, view.measuredWidth)
        assertEquals(607, view.measuredHeight)
    }

    /**
     * Save on the aging page's crossfade video (unpaid; the save ad doesn't fill): the video
     * goes to the gallery and the save-success page opens on it, the result page closing.
     * The face photo is 720x960, uploaded as 320x427: the video is made at an even size all the same.
     */
    @Test
    fun saveOpensTheSaveSuccessPage() {
        StandInServer.start()
        EffectSteps.installGallery()
        val photo = File(RuntimeEnvironment.getApplication().cacheDir, "gallery/tall.jpg").apply { parentFile!!.mkdirs() }
        val bitmap = Bitmap.createBitmap(720, 960, Bitmap.Config.ARGB_8888)
        bitmap.setPixels(IntArray(720 * 960) { 0xFF0080A0.toInt() or ((it % 720 * 255 / 719) shl 16) }, 0, 720, 0, 0, 720, 960)
        photo.outputStream().use { bitmap.compress(Bitmap.CompressFormat.JPEG, 90, it) }
        EffectSteps.addToGallery(photo)
        val result = EffectSteps.scan(EffectSteps.pickFace(EffectSteps.openPicker(PhotoFaceAgingAction())))!!
        AppStart.awaitAds()
        val controller = Robolectric.buildActivity(AgingResultActivity::class.java, result).setup()
        val page = controller.get()
        EffectSteps.waitFor(90_000) { page.agingViewModel.resultState.value is CartoonSuccess }

        EffectSteps.tap(page.getContentBinding().tvSave)
        val next = EffectSteps.nextStarted()!!
        assertEquals(SaveVideoSuccessActivity::class.java.name, next.component!!.className)
        assertEquals("video/mp4", EffectSteps.saved.single().mime)
        assertTrue(EffectSteps.saved.single().file.length() > 0)
        assertEquals(EffectSteps.saved.single().file, next.getSerializableExtra("extra_result"))
        assertTrue(page.isFinishing)
        controller.destroy()
    }
}
