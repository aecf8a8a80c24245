/*
 * Tests the animal jobs. The picker test checks the eye-shape rule directly on hand-made faces.
 * The cat-face test goes from card to scan, then to the morph page, switches effects and saves.
 * The sticker tests cover a camera photo delivered as an event, which opens the sticker page with
 * its table. They also cover a gallery photo whose drawn sticker must match the saved picture.
 * Most steps poll the main looper with a time limit because the work they wait for finishes
 * asynchronously.
 */
package com.torvitec.video

import app.action.ActionFactory
import com.torvitec.video.module.animal.animal_face.AnimalResultActivity
import android.content.Intent
import android.view.View
import androidx.core.view.isVisible
import animal.face.morph.AnimalFaceFragment
import animal.face.morph.AnimalFaceItem
import animal.face.morph.AnimalInfoLoader
import animal.face.morph.AnimalPicker
import android.graphics.PointF
import com.google.mlkit.vision.face.Face
import com.google.mlkit.vision.face.FaceContour
import com.torvitec.video.module.action.AnimalFaceAction
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import com.torvitec.video.host.AppStart
import android.os.Looper
import androidx.fragment.app.FragmentActivity
import app.camera2.UriWithFlag
import app.util2.AlarmConfig
import app.util2.ViewUtils
import com.torvitec.video.module.album.AlbumActivity
import com.torvitec.video.module.animal.sticker.StickerResultActivity
import com.torvitec.video.module.animal.sticker.StickerState
import com.torvitec.video.module.animal.sticker.view.Sticker
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowToast
import java.time.Duration
import model.ActionCategory
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.GraphicsMode
import org.robolectric.RobolectricTestRunner

/**
 * The four tests share no state; each starts its own flow from a card or action id.
 */
@RunWith(RobolectricTestRunner::class)
class AnimalJobsTest {

    /**
     * The eye-shape rule of the animal pick (a face box far taller than wide gives no face-shape pick): eyes
     * half as high as wide give cat_1, 0.6 gives cat_3, from the app's animal list.
     */
    @Test
    fun eyeShapePicksTheCatBands() = kotlinx.coroutines.runBlocking {
        // AnimalInfoLoader fills picker.animals in place, so it must run before any pickAnimal
        // call.
        val picker = AnimalPicker()
        AnimalInfoLoader(picker.animals).run()
        // The FACE contour spans 1 wide by 20 high, far taller than wide, so only the eye rule can
        // pick. The eye contour spans 100 wide by eyeHeight high.
        fun face(eyeHeight: Float) = object : Face(android.graphics.Rect(0, 0, 100, 100)) {
            override fun getContour(type: Int) = FaceContour(type,
                if (type == FaceContour.FACE) listOf(PointF(0f, 0f), PointF(1f, 20f)) else listOf(PointF(0f, 0f), PointF(100f, eyeHeight)))
        }
        // 50 high over 100 wide is a ratio of 0.5, which gives animal_cat_1.
        assertEquals("animal_cat_1", picker.pickAnimal(AnimalFaceAction(), face(50f))?.key)
        // 60 over 100 is 0.6, which gives animal_cat_3.
        assertEquals("animal_cat_3", picker.pickAnimal(AnimalFaceAction(), face(60f))?.key)
    }

    /**
     * The Cat Face card (Animal section) → picker → my photo → scan: the animal page lists the animal-face
     * effects (module config 100001), selects the card's and plays the morph video of my photo; another effect
     * picked in the list makes and plays its own; Save offers the video.
     */
    @Test
    fun catFaceCardPlaysItsMorphVideoAndAnotherEffectItsOwn() {
        // cardPicker opens the picker from the Animal-section card whose materialId matches.
        val album = EffectSteps.cardPicker(ActionCategory.Animal) { it.materialId == "100007" }
        // scan returns null when no next page starts; the !! fails the test there.
        val result = EffectSteps.scan(EffectSteps.pickFace(album))!!
        AppStart.awaitAds()
        val page = Robolectric.buildActivity(AnimalResultActivity::class.java, result).setup().get()
        // getOrNull yields null for an out-of-range selectedIndex, so selected() then returns null
        // instead of throwing.
        val selected = { (page.faceAdapter.currentList.getOrNull(page.faceAdapter.selectedIndex) as AnimalFaceItem?)?.action?.actionId }
        // Waits until the video view shows and processing has stopped; 60 is the limit handed to
        // idleUntil.
        EffectSteps.idleUntil(60, "the card's morph video", { page.faceAdapter.currentList.size }) { page.videoView.isVisible && !page.isProcessing() }
        assertEquals("animal_cat", selected())
        val catVideo = page.outputFile!!.readBytes()
        // In an MP4 file, bytes 4 to 7 hold the box type "ftyp", so this checks that the output is
        // an MP4 video.
        assertEquals("ftyp", String(catVideo, 4, 4))

        // indexOfFirst gives -1 when no item has this id, and the view-holder lookup then fails on
        // !!.
        val other = page.faceAdapter.currentList.indexOfFirst { (it as AnimalFaceItem).action.actionId == "animal_face" }
        // The list is measured and laid out by hand so that a view holder exists for the tap.
        page.binding2.actionList.apply { measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY)); layout(0, 0, 1080, 400) }
        EffectSteps.tap(page.binding2.actionList.findViewHolderForAdapterPosition(other)!!.itemView)
        EffectSteps.idleUntil(60, "the other effect's video") { page.faceState?.action?.actionId == "animal_face" && !page.isProcessing() }
        assertEquals("animal_face", selected())
        // The new output must differ byte for byte from the cat video, so the switch really
        // produced a new video.
        assertFalse("the other effect's morph video is made", page.outputFile!!.readBytes().contentEquals(catVideo))
        EffectSteps.tap(page.getContentBinding().tvSave)
        // After Save, an AnimalFaceFragment must be among the page's fragments.
        assertTrue(page.supportFragmentManager.fragments.any { it is AnimalFaceFragment })
    }

    /**
     * The animal sticker card (100002) opens the picker; the photo its camera hands on is
     * decoded by the sticker processor and the sticker page opens with it and the sticker table.
     */
    @Test
    fun animalStickerOpensTheStickerPageWithThePhoto() {
        val app = shadowOf(RuntimeEnvironment.getApplication())
        app.grantPermissions(*AlarmConfig.permissions())
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        ActionFactory.createActionForId("100002").launch(host, false)
        // Pops the picker launch that the sticker action queued.
        val pick = app.nextStartedActivity
        assertEquals(AlbumActivity::class.java.name, pick.component!!.className)
        // The album is built and set up before the photo event is posted below.
        Robolectric.buildActivity(AlbumActivity::class.java, pick).setup()

        // The photo arrives as a UriWithFlag event through ViewUtils.postEvent, not through the
        // picker's own list.
        ViewUtils.postEvent(UriWithFlag(FaceVideoJobsTest.photo(), false))
        var next: Intent? = null
        // Polls for up to 60 seconds of wall time, advancing the main looper 100 ms each pass
        // until an activity starts.
        val end = System.currentTimeMillis() + 60_000
        while (next == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            next = app.nextStartedActivity
        }

        // The latest toast goes into the message, so a failure shows what the app reported.
        assertNotNull("the sticker page opens (${ShadowToast.getTextOfLatestToast()})", next)
        assertEquals(StickerResultActivity::class.java.name, next!!.component!!.className)
        // A non-empty faceMorphKeyCache shows that the photo was processed before the page opened.
        assertTrue((next.getSerializableExtra("state") as StickerState).faceMorphKeyCache.isNotEmpty())
        @Suppress("UNCHECKED_CAST")
        val stickers = next.getSerializableExtra("stickers") as List<Sticker>
        // The sticker table must include the asset ears_1 image.
        assertTrue(stickers.any { it.getImage() == "file:///android_asset/sticker/ears/ears_1.png" })
        val page = Robolectric.buildActivity(StickerResultActivity::class.java, next).setup().get()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertFalse("the sticker page stays open (${ShadowToast.getTextOfLatestToast()})", page.isFinishing)
        // The page keeps exactly the sticker list it was started with.
        assertEquals(stickers, page.selectedStickers)
    }

    /**
     * The sticker card (Animal section) → picker → a gallery photo (a content uri): the sticker page
     * shows the photo under its sticker list; a tapped sticker lands on it and Save writes both.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun stickerCardWithAGalleryPhotoOpensTheStickerPage() {
        // Native graphics makes drawing into a Bitmap produce real pixels, which the pixel and
        // sameAs checks below depend on.
        val album = EffectSteps.cardPicker(ActionCategory.Animal) { it.materialId == "100002" }
        val next = EffectSteps.pickFace(album)

        assertEquals(StickerResultActivity::class.java.name, next.component!!.className)
        AppStart.awaitAds()
        val page = Robolectric.buildActivity(StickerResultActivity::class.java, next).setup().get()
        EffectSteps.idle(500)
        val drawer = page.getDrawerView()
        // Renders the drawer view into a fresh ARGB_8888 bitmap of the view's size each time it is
        // called.
        val shown = { Bitmap.createBitmap(drawer.width, drawer.height, Bitmap.Config.ARGB_8888).also { drawer.draw(Canvas(it)) } }
        val photo = shown()
        // A fully opaque centre pixel shows that the photo fills the drawer.
        assertEquals("the photo is the drawer's base image", 0xFF, Color.alpha(photo.getPixel(drawer.width / 2, drawer.height / 2)))

        EffectSteps.tap(page.getStickerRecyclerView().findViewHolderForAdapterPosition(0)!!.itemView)
        assertFalse("the tapped sticker is on the photo", shown().sameAs(photo))
        EffectSteps.tap(page.getContentBinding().tvSave)
        var saved: Bitmap? = null
        // Polls until exactly one saved file exists and decodes; singleOrNull keeps waiting while
        // there are none.
        EffectSteps.idleUntil(30, "the saved picture") { saved = EffectSteps.saved.singleOrNull()?.let { BitmapFactory.decodeFile(it.file.path) }; saved != null }
        // The saved picture must equal, pixel for pixel, what the drawer shows with its sticker.
        assertTrue("the photo with its sticker is saved", saved!!.sameAs(shown()))
    }
}
