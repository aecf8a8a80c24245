package app.util2

import android.animation.ObjectAnimator
import android.animation.TimeInterpolator
import android.content.Context
import android.graphics.Bitmap
import android.os.SystemClock
import android.util.Log
import android.util.TypedValue
import android.view.View
import app.AppContextHolder
import org.greenrobot.eventbus.EventBus
import java.io.File
import java.io.FileOutputStream

/**
 * View, event-bus and small value helpers shared by the screens. Clicks go through one throttle:
 * a click within [CLICK_INTERVAL_MS] of the last accepted one is dropped.
 */
object ViewUtils {
    const val CLICK_INTERVAL_MS = 500L
    private var lastClickTime = 0L

    /** The application context, made on first use. */
    @JvmField
    val lazyValue: Lazy<Context> = lazy { AppContextHolder.getAppContext() }
    @JvmField
    val lazyHolder: Lazy<Context> = lazyValue
    @JvmField
    val lazyState: Lazy<Context> = lazyValue
    @JvmField
    val lazyInstance: Lazy<Context> = lazyValue
    @JvmField
    val sharedValue: Lazy<Context> = lazyValue

    /** Start times of the traced steps, by name (see [record]). */
    @JvmField
    val batteryStatus: MutableMap<String, Long> = HashMap()

    @JvmStatic
    fun record(name: String) {
        batteryStatus[name] = SystemClock.elapsedRealtime()
    }

    @JvmStatic
    fun logEvent(name: String) {
        val start = batteryStatus.remove(name) ?: return
        Log.d("ViewUtils", "$name took ${SystemClock.elapsedRealtime() - start} ms")
    }

    // --- EventBus ---
    @JvmStatic
    fun postEvent(event: Any) = EventBus.getDefault().post(event)

    @JvmStatic
    fun post(event: Any) = EventBus.getDefault().post(event)

    @JvmStatic
    fun postStickyEvent(event: Any) = EventBus.getDefault().postSticky(event)

    @JvmStatic
    fun removeStickyEvent(event: Any) = EventBus.getDefault().removeStickyEvent(event)

    /** The sticky event of type T, or null. */
    @JvmStatic
    inline fun <reified T> getStickyObject(): T? = EventBus.getDefault().getStickyEvent(T::class.java)

    @JvmStatic
    fun register(subscriber: Any) = registerIfNeeded(subscriber)

    @JvmStatic
    fun registerSubscriber(subscriber: Any) = registerIfNeeded(subscriber)

    @JvmStatic
    fun registerIfNeeded(subscriber: Any) {
        if (!EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().register(subscriber)
        }
    }

    @JvmStatic
    fun unregister(subscriber: Any) {
        if (EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().unregister(subscriber)
        }
    }

    // --- clicks ---
    /** True when enough time has passed since the last accepted click. */
    @JvmStatic
    fun allowClick(): Boolean {
        val now = SystemClock.elapsedRealtime()
        if (now - lastClickTime < CLICK_INTERVAL_MS) return false
        lastClickTime = now
        return true
    }

    @JvmStatic
    fun setClickAction(view: View, action: (View) -> Any?) {
        view.setOnClickListener { if (allowClick()) action(it) }
    }

    @JvmStatic
    fun setClickListener(view: View, action: (View) -> Any?) = setClickAction(view, action)

    @JvmStatic
    fun setOnClick(view: View, action: (View) -> Any?) = setClickAction(view, action)

    @JvmStatic
    fun onClick(view: View, action: (View) -> Any?) = setClickAction(view, action)

    @JvmStatic
    fun bindClick(view: View, action: (View) -> Any?) = setClickAction(view, action)

    // --- visibility ---
    @JvmStatic
    fun hideView(view: View) {
        view.visibility = View.GONE
    }

    @JvmStatic
    fun hide(view: View) = hideView(view)

    @JvmStatic
    fun gone(view: View) = hideView(view)

    @JvmStatic
    fun animateRotation(view: View, from: Float, to: Float, duration: Long, interpolator: TimeInterpolator): ObjectAnimator =
        ObjectAnimator.ofFloat(view, View.ROTATION, from, to).apply {
            this.duration = duration
            this.interpolator = interpolator
        }

    @JvmStatic
    fun rotateAnimator(view: View, from: Float, to: Float, duration: Long, interpolator: TimeInterpolator): ObjectAnimator =
        animateRotation(view, from, to, duration, interpolator)

    // --- sizes: dp to px with the display metrics of the given context (default: the application) ---
    @JvmStatic
    @JvmOverloads
    fun floatDpToPxValue(dp: Float, context: Context = lazyValue.value): Float =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.resources.displayMetrics)

    @JvmStatic
    fun dpToPxFloat(dp: Int, context: Context): Float = floatDpToPxValue(dp.toFloat(), context)

    @JvmStatic
    @JvmOverloads
    fun dpToPx(dp: Int, context: Context = lazyValue.value): Int = (floatDpToPxValue(dp.toFloat(), context) + 0.5f).toInt()

    @JvmStatic
    fun dpToPxInContext(dp: Int, context: Context): Int = dpToPx(dp, context)

    @JvmStatic
    fun dpToPxInt(dp: Int): Int = dpToPx(dp)

    @JvmStatic
    fun dp(dp: Float): Int = floatDpToPx(dp)

    @JvmStatic
    fun floatDpToPx(dp: Float): Int = (floatDpToPxValue(dp) + 0.5f).toInt()

    @JvmStatic
    fun dpToPxTruncated(dp: Int): Int = floatDpToPxValue(dp.toFloat()).toInt()

    @JvmStatic
    fun floatDpToPxTruncated(dp: Float): Int = floatDpToPxValue(dp).toInt()

    // --- strings and values ---
    @JvmStatic
    fun getAppString(resId: Int): String = lazyValue.value.getString(resId)

    @JvmStatic
    fun getString(resId: Int): String = getAppString(resId)

    @JvmStatic
    fun getAppPackageName(): String = lazyValue.value.packageName

    @JvmStatic
    fun getPackageName(): String = getAppPackageName()

    /** The number in text, or defaultValue when text is not an integer. */
    @JvmStatic
    fun parseIntOrDefault(defaultValue: Int, text: String): Int = text.trim().toIntOrNull() ?: defaultValue

    /** An asset URI: file:///android_asset/ followed by the asset path. */
    @JvmStatic
    fun isAssetUri(uri: String?): Boolean = uri != null && uri.startsWith("file:///android_asset/")

    /** A non-empty path of a file that exists. */
    @JvmStatic
    fun isValidUrl(path: String?): Boolean = !path.isNullOrEmpty() && File(path).exists()

    // --- files ---
    /** A new, not yet written file in dir (made if missing) named by the time and suffix. */
    @JvmStatic
    fun prepareImageFile(suffix: String, dir: String): File {
        val folder = File(dir)
        folder.mkdirs()
        return File(folder, "${System.currentTimeMillis()}$suffix.jpg")
    }

    /** Saves bitmap as a JPEG in the cache folder; null when it can't be written. */
    @JvmStatic
    fun saveBitmapToFile(bitmap: Bitmap): File? = runCatching {
        val file = prepareImageFile("_bitmap", AppPaths.cacheDirPath())
        FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.JPEG, 100, it) }
        file
    }.getOrNull()
}

fun View.setClickAction(action: (View) -> Any?) = ViewUtils.setClickAction(this, action)

fun View.bindClick(action: (View) -> Any?) = ViewUtils.setClickAction(this, action)

fun View.visible() {
    visibility = View.VISIBLE
}

fun View.invisible() {
    visibility = View.INVISIBLE
}

fun View.gone() {
    visibility = View.GONE
}

/** gone = true hides the view (GONE), false shows it. */
fun View.setGone(gone: Boolean) {
    visibility = if (gone) View.GONE else View.VISIBLE
}

/** The string of this string resource id. */
val Int.string: String
    get() = ViewUtils.getAppString(this)

fun registerEventBus(subscriber: Any) = ViewUtils.registerIfNeeded(subscriber)

fun unregisterEventBus(subscriber: Any) = ViewUtils.unregister(subscriber)

fun postEvent(event: Any) = ViewUtils.postEvent(event)

fun postStickyEvent(event: Any) = ViewUtils.postStickyEvent(event)

fun prepareImageFile(suffix: String, dir: String): File = ViewUtils.prepareImageFile(suffix, dir)
