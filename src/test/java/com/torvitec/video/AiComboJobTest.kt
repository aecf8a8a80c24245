/*
 * Drives the AI combo job end to end under Robolectric. It launches the combo action from a bare
 * FragmentActivity, sends a gallery photo through the album picker and the crop result, then
 * builds the combo page. The test waits until that page's prompt holds a URL on the started server
 * and each of three style views carries a drawing URL that decodes as an image. Each screen is
 * built from the Intent the previous step started, so the steps only work in this order.
 */
package com.torvitec.video

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Looper
import com.torvitec.video.host.AppStart
import app.util2.AlarmConfig
import androidx.fragment.app.FragmentActivity
import app.action.ActionFactory
import com.torvitec.video.module.action.PriteToAction
import com.torvitec.video.module.ai.comb.PriteToActivity
import com.torvitec.video.module.album.AlbumActivity
import com.torvitec.video.module.album.fragment.CropActivity
import java.io.File
import java.net.URL
import javax.imageio.ImageIO
import media.picture.PictureBean
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import com.torvitec.video.EffectSteps.idleUntil
import com.torvitec.video.EffectSteps.started
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import server.StandInServer

/** AI combo, the cropped photo uploaded and drawn in the combo page's styles, each drawing in its view. */
@RunWith(RobolectricTestRunner::class)
class AiComboJobTest {
    /**
     * Read again on each access, so it returns the application of the test that is running now.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    @Test
    fun croppedPhotoIsDrawnInEachStyle() {
        // Started before anything launches; its url() is the prefix that the upload check below
        // waits for.
        val server = StandInServer.start()
        // Grants every permission that AlarmConfig lists before the flow starts, so the flow's
        // permission checks find them already granted.
        shadowOf(app).grantPermissions(*AlarmConfig.permissions())
        EffectSteps.installGallery()
        val home = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        (ActionFactory.createActionForId("888890") as PriteToAction).launch(home, false)

        // The picker sends the photo to the crop screen first; the crop comes back as "extra_uri".
        val album = Robolectric.buildActivity(AlbumActivity::class.java, started(AlbumActivity::class.java)).setup().get()
        val photo = EffectSteps.facePhoto("combo.jpg")
        // The picture id is parsed from the content URI that addToGallery returns, and the path is
        // the photo's file.
        album.requestPermissionsAndRun(false, arrayOf(PictureBean(pictureId = android.content.ContentUris.parseId(EffectSteps.addToGallery(photo)), picturePath = photo.path)), false)
        shadowOf(Looper.getMainLooper()).idle()
        // Consumes the crop launch, so receiveResult below answers exactly that request.
        val crop = shadowOf(album).nextStartedActivityForResult
        assertEquals(CropActivity::class.java.name, crop.intent.component?.className)
        // The crop result hands back the photo's own file URI under "extra_uri".
        shadowOf(album).receiveResult(crop.intent, Activity.RESULT_OK, Intent().putExtra("extra_uri", Uri.fromFile(photo)))

        AppStart.awaitAds()
        val page = Robolectric.buildActivity(PriteToActivity::class.java, started(PriteToActivity::class.java)).setup().get()
        // The prompt starts with the server URL only once the upload has answered; 30 is the limit
        // handed to idleUntil.
        idleUntil(30, "the uploaded photo") { page.combModel.prompt.startsWith(server.url()) }
        val styled = listOf(page.binding2.style2View, page.binding2.style3View, page.binding2.style4View)
        // The drawings arrive separately, so the test waits until all three views have text, not
        // just the first.
        idleUntil(30, "the styles' drawings") { styled.all { it.data?.text != null } }
        styled.forEach { assertNotNull(ImageIO.read(URL(it.data!!.text))) }
    }
}
