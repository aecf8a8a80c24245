package com.torvitec.video

import android.app.Activity
import android.graphics.BitmapFactory
import android.net.Uri
import android.view.View
import app.camera2.MultiResultContract
import com.torvitec.video.module.action.PriteToAction
import com.torvitec.video.module.album.fragment.CropActivity
import com.torvitec.video.module.album.fragment.CropExtra
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File

/** The crop page the picker opens for the AI combo (MultiResultContract 0 → CropActivity → extra_uri). */
@RunWith(RobolectricTestRunner::class)
class CropTest {
    private fun open(photo: File, aspect: Float, maxSize: Int): CropActivity {
        val extra = CropExtra(photo, false, maxSize, false, aspect, PriteToAction())
        val intent = MultiResultContract(0).createIntent(RuntimeEnvironment.getApplication(), extra)
        val crop = Robolectric.buildActivity(CropActivity::class.java, intent).setup().get()
        EffectSteps.idle(100)
        return crop
    }

    /** Confirming crops the photo to the asked ratio and size and hands its uri back to the picker. */
    @Test
    fun confirmReturnsTheCroppedPhoto() {
        val crop = open(EffectSteps.facePhoto(), 1f, 256)

        EffectSteps.tap(crop.findViewById<View>(R.id.iv_crop_confirm)!!)
        EffectSteps.waitFor(10_000) { crop.isFinishing }

        assertEquals(Activity.RESULT_OK, shadowOf(crop).resultCode)
        val uri = MultiResultContract(0).parseResult(shadowOf(crop).resultCode, shadowOf(crop).resultIntent) as Uri
        val bitmap = BitmapFactory.decodeFile(uri.path)
        assertEquals(256, bitmap.width)
        assertEquals(256, bitmap.height)
    }

    /** Cancelling ends the page without a uri, so the picker stays open. */
    @Test
    fun cancelReturnsNothing() {
        val crop = open(EffectSteps.facePhoto(), 0.75f, 512)

        EffectSteps.tap(crop.findViewById<View>(R.id.iv_crop_cancel)!!)
        EffectSteps.idle()

        assertTrue(crop.isFinishing)
        assertEquals(null, MultiResultContract(0).parseResult(shadowOf(crop).resultCode, shadowOf(crop).resultIntent))
    }
}
