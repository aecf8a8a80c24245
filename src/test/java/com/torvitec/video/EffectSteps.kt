package com.torvitec.video

import android.content.ContentProvider
import android.content.ContentUris
import android.content.ContentValues
import android.content.Intent
import android.database.Cursor
import android.database.MatrixCursor
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.Uri
import android.os.Looper
import android.os.ParcelFileDescriptor
import android.provider.MediaStore
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.dialog.ConfirmDialog
import app.dialog.FileSizeDialogFragment
import app.subscribe.binding.TitleItemHolder
import app.util2.AlarmConfig
import app.util2.ViewUtils
import com.tencent.mmkv.MMKV
import com.velvotec.FaceApp
import com.torvitec.video.activity.AdCardBinder
import com.torvitec.video.host.AppStart
import com.torvitec.video.activity.Main2Activity
import com.torvitec.video.activity.TemplateDetailsActivity
import com.torvitec.video.activity.TitleSectionAdapter
import com.torvitec.video.module.action.ActionFlow
import com.torvitec.video.module.action.BaseAction
import com.torvitec.video.module.album.AlbumActivity
import com.torvitec.video.module.face.SimpleDetectActivity
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.time.Duration
import model.ActionCategory

/**
 * The device's side of the effects' shared steps, for the tests: a gallery (MediaStore under the
 * "media" authority: the rows the picker reads, the files behind them, the items the result pages
 * save), photos with and without a face for the face checks, and the user's taps along the path
 * home card → BaseAction.startFlow → AlbumActivity → SimpleDetectActivity → the action's result page.
 */
object EffectSteps {
    /** One gallery item: its MediaStore row and the file behind it. */
    class Item(val id: Long, val file: File, val mime: String, val durationMs: Long = 0, val width: Int = 0, val height: Int = 0)

    val items = mutableListOf<Item>()

    /** What the result pages saved to the gallery (the inserted rows' files). */
    val saved = mutableListOf<Item>()

    /** Installs an empty gallery and grants the media permissions the picker asks for. */
    fun installGallery() {
        items.clear()
        saved.clear()
        Robolectric.setupContentProvider(Gallery::class.java, "media")
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(*AlarmConfig.permissions())
        waitForFaceSdk()
    }

    /** A photo whose pixels vary (red rising from left to right), also in any crop of it: the face detectors find a face in it. */
    fun facePhoto(name: String = "face.jpg"): File = writePhoto(name) { x -> 0xFF0080A0.toInt() or ((x * 255 / 479) shl 16) }

    /** A uniform photo: the face detectors find no face in it. */
    fun blankPhoto(name: String = "blank.jpg"): File = writePhoto(name) { 0xFF8899AA.toInt() }

    private fun writePhoto(name: String, color: (Int) -> Int): File {
        val bitmap = Bitmap.createBitmap(480, 640, Bitmap.Config.ARGB_8888)
        bitmap.setPixels(IntArray(480 * 640) { color(it % 480) }, 0, 480, 0, 0, 480, 640)
        val file = File(RuntimeEnvironment.getApplication().cacheDir, "gallery/$name")
        file.parentFile!!.mkdirs()
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.JPEG, 90, it) }
        return file
    }

    /** Puts a file in the gallery; its content uri. */
    fun addToGallery(file: File, mime: String = "image/jpeg", durationMs: Long = 0, width: Int = 0, height: Int = 0): Uri {
        val item = Item(100L + items.size, file, mime, durationMs, width, height)
        items.add(item)
        val base = if (mime.startsWith("video")) MediaStore.Video.Media.EXTERNAL_CONTENT_URI else MediaStore.Images.Media.EXTERNAL_CONTENT_URI
        return ContentUris.withAppendedId(base, item.id)
    }

    /**
     * A user's tap: the app drops a click within 500 ms of the last one it took (ViewUtils, a
     * static that outlives a test while the looper clock starts again), so the last is forgotten.
     */
    fun tap(view: View) {
        ViewUtils::class.java.getDeclaredField("lastClickTime").apply { isAccessible = true }.setLong(null, Long.MIN_VALUE / 2)
        // The clip screen's confirm has its own throttle of the same kind (ClickThrottle).
        device.info.ClickThrottle.getInstance().lastClickTime = Long.MIN_VALUE / 2
        view.performClick()
        idle()
    }

    /** Waits for the start-up's face SDK load (AppApplication → FaceSdkLoader), as a user's first taps do. */
    fun waitForFaceSdk() {
        check(waitFor(20_000) { runCatching { FaceApp.isLoadSuccess() }.getOrDefault(false) }) { "the face SDK did not load" }
    }

    /**
     * Waits for the purchase restore at start (AppApplication → nativeInit): its answer is stored as the purchase state
     * ("no purchase" from the billing stand-in) and its queries are done, so a paid state the test sets itself stays.
     */
    fun awaitPurchaseRestore() {
        val application = RuntimeEnvironment.getApplication()
        check(waitFor(30_000) {
            val client = holder.BillingHolder.get(application).abTestConfig?.client
            app.AppContextHolder.getString(null, app.subscribe.data.SubscribeHelper.PREF_KEY_SUBSCRIBE, null) != null &&
                client != null && client.coroutineScope.coroutineContext[kotlinx.coroutines.Job]!!.children.none()
        }) { "the purchase restore at start did not answer" }
    }

    fun idle(ms: Long = 0) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))
    }

    /** Runs the main looper until cond holds (work on Dispatchers.IO runs on real threads) or ms pass. */
    fun waitFor(ms: Long, cond: () -> Boolean): Boolean {
        val end = System.currentTimeMillis() + ms
        while (!cond()) {
            if (System.currentTimeMillis() > end) return false
            idle(100)
            Thread.sleep(10)
        }
        return true
    }

    /** Runs the main looper until done holds; fails after seconds, telling what (and detail) it waited for. */
    fun idleUntil(seconds: Int, what: String, detail: () -> Any? = { "" }, done: () -> Boolean) =
        check(waitFor(seconds * 1000L, done)) { "timed out waiting for $what ${detail()}" }

    /** Waits for the app to start cls; other started screens are passed over. */
    fun started(cls: Class<*>, seconds: Int = 30, detail: () -> Any? = { "" }): Intent {
        var found: Intent? = null
        idleUntil(seconds, cls.simpleName, detail) {
            found = generateSequence { shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity }.firstOrNull { it.component?.className == cls.name }
            found != null
        }
        return found!!
    }

    /** The next activity the app started (waiting for it up to ms). */
    fun nextStarted(ms: Long = 45_000): Intent? {
        var next: Intent? = null
        waitFor(ms) { next = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity; next != null }
        return next
    }

    /** A home card's tap: the action's startFlow from a host screen; the picker it opens. */
    fun openPicker(action: BaseAction): AlbumActivity {
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        BaseAction.startFlow(action, host, ActionFlow.DefaultFlow, 0)
        idle()
        val intent = nextStarted() ?: error("the action opened no picker")
        return Robolectric.buildActivity(AlbumActivity::class.java, intent).setup().get()
    }

    /**
     * The home screen (the server's module config loaded) and the card of its [category] section whose
     * action matches, laid out in the section's card list.
     */
    fun homeCard(category: ActionCategory, match: (BaseAction) -> Boolean): Pair<Main2Activity, View> {
        // The user has allowed the notifications the home asks for, so no permission screen comes between the steps.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.POST_NOTIFICATIONS)
        val home = Robolectric.buildActivity(Main2Activity::class.java).setup().get()
        val sections = { home.sectionAdapter?.adapters?.firstOrNull { it is TitleSectionAdapter } as TitleSectionAdapter? }
        var card: View? = null
        idleUntil(30, "the $category card") {
            val section = sections()?.items?.indexOfFirst { it.category == category } ?: -1
            val index = if (section < 0) -1 else sections()!!.items[section].items.indexOfFirst { match(it.action) }
            if (index >= 0) {
                home.recyclerView.scrollToPosition(section + 1)
                idle()
                val list = ((home.recyclerView.findViewHolderForAdapterPosition(section + 1) as AdCardBinder?)?.owner as? TitleItemHolder)?.tabList
                list?.scrollToPosition(index)
                idle()
                card = list?.findViewHolderForAdapterPosition(index)?.itemView
            }
            card != null
        }
        return home to card!!
    }

    /** With the stand-in serving and a face photo in the gallery, the user taps the home card that opens the picker: the picker. */
    fun cardPicker(category: ActionCategory, match: (BaseAction) -> Boolean): AlbumActivity {
        server.StandInServer.start()
        installGallery()
        addToGallery(facePhoto())
        tap(homeCard(category, match).second)
        return Robolectric.buildActivity(AlbumActivity::class.java, started(AlbumActivity::class.java)).setup().get()
    }

    /**
     * The template page's use step (after the start-up's ad set-up, which its ad check reads): taps its use
     * button and allows the size dialog if it asks; the effect's picker it opens.
     */
    fun useTemplate(details: TemplateDetailsActivity): Intent {
        AppStart.awaitAds()
        idleUntil(10, "the opened template") { details.action != null }
        tap(details.getLoadingContainer())
        (details.supportFragmentManager.fragments.firstOrNull { it is FileSizeDialogFragment } as FileSizeDialogFragment?)
            ?.let { tap(it.binding.allowButton) }
        return started(AlbumActivity::class.java, 60)
    }

    /** The picker's grid, once its albums are loaded and laid out. */
    fun grid(album: AlbumActivity): RecyclerView {
        waitFor(10_000) { (album.findViewById<RecyclerView>(R.id.list)?.adapter?.itemCount ?: 0) > 0 }
        val list = album.findViewById<RecyclerView>(R.id.list)!!
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        idle()
        return list
    }

    /** Taps cell position of the grid, and allows the face check if the consent dialog asks. */
    fun tapCell(album: AlbumActivity, position: Int) {
        tap(grid(album).findViewHolderForAdapterPosition(position)!!.itemView.findViewById<View>(R.id.click_area)!!)
        val asks = album.action.isMultiSelect && !MMKV.mmkvWithID("sp_common").decodeBool("is_allowed_face_detect", false)
        if (asks) waitFor(5_000) { album.supportFragmentManager.fragments.any { it is ConfirmDialog && it.view != null } }
        (album.supportFragmentManager.fragments.firstOrNull { it is ConfirmDialog } as ConfirmDialog?)
            ?.let { tap(it.requireView().findViewById<View>(R.id.btn_confirm)!!) }
    }

    /**
     * The picker's whole face-effect path: taps the first photo, waits for the face check to select
     * it, confirms; the intent of the face scan the picker opens.
     */
    fun pickFace(album: AlbumActivity): Intent {
        tapCell(album, 0)
        check(waitFor(20_000) { album.selected.isNotEmpty() }) { "the face check selected nothing: " + album.supportFragmentManager.fragments + " " + org.robolectric.shadows.ShadowToast.getTextOfLatestToast() + " " + toast.ToastUtils::class.java }
        tap(album.findViewById<View>(R.id.confirm_button)!!)
        return nextStarted() ?: error("the picker opened no face scan")
    }

    /** Runs the face scan of intent until it hands its state to the action; the screen it opened next. */
    fun scan(intent: Intent, ms: Long = 45_000): Intent? =
        runScan(Robolectric.buildActivity(SimpleDetectActivity::class.java, intent).setup().get(), ms)

    /**
     * Waits for the scan to open its next screen, drawing its face view as the display would (the
     * host draws no frames, and the landmark animation steps on each draw).
     */
    fun runScan(detect: SimpleDetectActivity, ms: Long = 45_000): Intent? {
        val canvas = Canvas(Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888))
        var next: Intent? = null
        waitFor(ms) {
            detect.faceView.draw(canvas)
            next = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
            next != null || detect.isFinishing
        }
        return next ?: shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
    }

    /** MediaStore for the tests: rows of items by projection, their files, and inserts into saved. */
    class Gallery : ContentProvider() {
        override fun onCreate() = true

        override fun query(uri: Uri, projection: Array<out String>?, selection: String?, args: Array<out String>?, order: String?): Cursor {
            val columns = projection ?: arrayOf(MediaStore.MediaColumns._ID, MediaStore.MediaColumns.DATA)
            val cursor = MatrixCursor(columns)
            val video = uri.path!!.contains("/video/")
            val id = uri.lastPathSegment?.toLongOrNull()
            for (item in items + saved) {
                if (id != null && item.id != id) continue
                if (id == null && item.mime.startsWith("video") != video) continue
                cursor.addRow(columns.map { column ->
                    when (column) {
                        MediaStore.MediaColumns._ID -> item.id
                        MediaStore.MediaColumns.DATA -> item.file.absolutePath
                        MediaStore.MediaColumns.BUCKET_ID -> 1L
                        MediaStore.MediaColumns.BUCKET_DISPLAY_NAME -> "Camera"
                        MediaStore.MediaColumns.DATE_MODIFIED -> item.file.lastModified() / 1000
                        MediaStore.MediaColumns.MIME_TYPE -> item.mime
                        MediaStore.MediaColumns.DURATION -> item.durationMs
                        MediaStore.MediaColumns.WIDTH -> item.width
                        MediaStore.MediaColumns.HEIGHT -> item.height
                        MediaStore.MediaColumns.DISPLAY_NAME -> item.file.name
                        else -> null
                    }
                }.toTypedArray())
            }
            return cursor
        }

        override fun getType(uri: Uri): String? = find(uri)?.mime

        override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor {
            val item = find(uri) ?: throw java.io.FileNotFoundException(uri.toString())
            return ParcelFileDescriptor.open(item.file, ParcelFileDescriptor.parseMode(mode))
        }

        override fun insert(uri: Uri, values: ContentValues?): Uri {
            val name = values?.getAsString(MediaStore.MediaColumns.DISPLAY_NAME) ?: "item"
            val mime = values?.getAsString(MediaStore.MediaColumns.MIME_TYPE) ?: "image/jpeg"
            val file = File(RuntimeEnvironment.getApplication().cacheDir, "saved/${saved.size}_$name")
            file.parentFile!!.mkdirs()
            file.createNewFile()
            val item = Item(1000L + saved.size, file, mime)
            saved.add(item)
            return ContentUris.withAppendedId(uri, item.id)
        }

        override fun delete(uri: Uri, selection: String?, args: Array<out String>?) = 0

        override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<out String>?) = 1

        private fun find(uri: Uri): Item? {
            val id = uri.lastPathSegment?.toLongOrNull() ?: return null
            return (items + saved).firstOrNull { it.id == id }
        }
    }
}
