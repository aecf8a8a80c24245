package com.torvitec.video

import android.view.View
import com.torvitec.video.base.TwoButtonTipsDialog
import com.torvitec.video.module.action.PhotoFaceAgingAction
import com.torvitec.video.module.aging.AgingResultActivity
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import server.StandInServer

/** J22: the result page base (BaseResultActivity), on the first effect's page the face scan opens. */
@RunWith(RobolectricTestRunner::class)
class ResultPageTest {
    /** J22: back asks first (the exit dialog); its first button keeps the page, its second (TipsParams flag true) leaves it. */
    @Test
    fun backAsksBeforeLeaving() {
        StandInServer.start()
        EffectSteps.installGallery()
        EffectSteps.addToGallery(EffectSteps.facePhoto())
        val result = EffectSteps.scan(EffectSteps.pickFace(EffectSteps.openPicker(PhotoFaceAgingAction())))!!
        val page = Robolectric.buildActivity(AgingResultActivity::class.java, result).setup().get()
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
    }
}
