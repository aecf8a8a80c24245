package com.torvitec.video

import android.graphics.Bitmap
import android.graphics.Color
import android.os.Looper
import com.torvitec.exoplayer.player.ExoVideoTextureView
import com.torvitec.video.activity.SaveVideoSuccessActivity
import com.torvitec.video.activity.TemplateDetailsActivity
import com.torvitec.video.module.action.AnimalFaceAction
import com.torvitec.video.module.action.BaseAction
import java.io.File
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import server.StandInServer

/** The save-success page's "more effects", the template details page it opens and that page's use step. */
@RunWith(RobolectricTestRunner::class)
class TemplateDetailsTest {
    private fun idleUntil(seconds: Int, done: () -> Boolean): Boolean {
        repeat(seconds * 10) {
            if (done()) return true
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(10)
        }
        return done()
    }

    /**
     * A saved result opens SaveVideoSuccessActivity (with the intent BaseResultActivity builds), which lists
     * more effects from the server's module config; tapping one opens TemplateDetailsActivity on that template,
     * which plays its preview video and whose use button starts its effect.
     */
    @Test
    fun moreEffectsOpenTheTemplateDetails() {
        StandInServer.start()
        val app = RuntimeEnvironment.getApplication()
        val saved = File(app.cacheDir, "saved.jpg")
        saved.outputStream().use { Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.RED) }.compress(Bitmap.CompressFormat.JPEG, 90, it) }
        val intent = android.content.Intent(app, SaveVideoSuccessActivity::class.java)
        androidx.camera.core.d_2.u(intent, "extra_action", AnimalFaceAction())
        androidx.camera.core.d_2.u(intent, "extra_result", saved)
        val success = Robolectric.buildActivity(SaveVideoSuccessActivity::class.java, intent).setup().get()
        assertTrue("no more effects listed", idleUntil(20) { success.recyclerView.adapter != null && success.recyclerView.childCount > 0 })
        val listed = success.items
        // The click throttle keeps the last tap's clock time in a static field that outlives a test, while
        // Robolectric restarts the clock for the next: tap until one is taken.
        var next: android.content.Intent? = null
        for (attempt in 0 until 60) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
            success.recyclerView.getChildAt(1).performClick()
            next = shadowOf(app).nextStartedActivity
            if (next != null) break
        }
        assertEquals(TemplateDetailsActivity::class.java.name, next!!.component!!.className)
        assertEquals(1, next.getIntExtra("position", -1))
        assertEquals(listed, BaseAction.getActions())
        assertTrue(success.isFinishing)

        val details = Robolectric.buildActivity(TemplateDetailsActivity::class.java, next).setup().get()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertFalse(details.isFinishing)
        // The page lists the actions, one item each, and the item at the opened position holds that action's preview.
        assertEquals(BaseAction.getActions().size, details.getTemplateRecycler().adapter!!.itemCount)
        val item = details.getTemplateRecycler().findViewHolderForAdapterPosition(1)!!.itemView
        val preview = BaseAction.getActions()[1].previewVideo as String
        assertTrue(preview, preview.endsWith(".mp4"))
        assertEquals(preview, item.findViewById<ExoVideoTextureView>(R.id.super_video_view).media.source)
        assertEquals("ftyp", String(java.net.URL(preview).readBytes(), 4, 4))

        // Its use step goes on into the opened template's effect: the media picker.
        EffectSteps.installGallery()
        val picker = EffectSteps.useTemplate(details)
        assertSame(BaseAction.getActions()[1].javaClass, picker.getSerializableExtra("extra_action")!!.javaClass)
        assertEquals(BaseAction.getActions()[1].label, (picker.getSerializableExtra("extra_action") as BaseAction).label)
    }
}
