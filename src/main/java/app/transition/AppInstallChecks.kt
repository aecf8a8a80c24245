package app.transition

import android.content.Intent
import android.util.Size
import app.device.DeviceInfo
import com.google.android.exoplayer2.util.Util
import java.io.File
import java.util.Formatter
import androidx.fragment.app.FragmentActivity
import com.torvitec.video.module.action.BaseAction
import com.torvitec.video.module.action.GifAction
import com.torvitec.video.module.gif.GifEditorActivity

/** App helpers its callers reach under this name. */
object AppInstallChecks {
    /**
     * Opens the GIF editor on [actions] (one picture each, read back as the "extra_actions" array)
     * made from [source] ("extra_source_action").
     */
    @JvmStatic
    fun startEditor(activity: FragmentActivity, actions: ArrayList<BaseAction>, source: BaseAction) {
        activity.startActivity(
            Intent(activity, GifEditorActivity::class.java)
                .putExtra("extra_actions", actions.toTypedArray())
                .putExtra("extra_source_action", source)
        )
    }

    /** The template's Lottie data (data.json) under [dir], at any depth; dir/data.json when there is none. */
    @JvmStatic
    fun findFramesDir(dir: File): File =
        dir.walkTopDown().firstOrNull { it.isFile && it.name == "data.json" } ?: File(dir, "data.json")

    /** The template's images folder under [dir] (named images, any case); dir/images when there is none. */
    @JvmStatic
    fun findThumbDir(dir: File): File =
        dir.walkTopDown().firstOrNull { it.isDirectory && it.name.equals("images", ignoreCase = true) } ?: File(dir, "images")

    /** The first file named [name] under [dir], at any depth, or null. */
    @JvmStatic
    fun findFile(dir: File, name: String): File? =
        dir.walkTopDown().firstOrNull { it.isFile && it.name == name }

    /** The same download as [downloadFile], under the name the face-swap task starter calls. */
    @JvmStatic
    fun startProcess(file: java.io.File, url: String): androidx.lifecycle.MutableLiveData<app.util2.DownloadState> =
        downloadFile(file, url) as androidx.lifecycle.MutableLiveData<app.util2.DownloadState>

    /**
     * Downloads [url] into [dest] on a background thread; the returned live data then holds
     * DownloadCompleted, or DownloadFailed when the request or the write fails.
     */
    @JvmStatic
    fun downloadFile(dest: java.io.File, url: String): androidx.lifecycle.LiveData<app.util2.DownloadState> {
        val state = androidx.lifecycle.MutableLiveData<app.util2.DownloadState>()
        Thread {
            val ok = try {
                okhttp3.OkHttpClient().newCall(okhttp3.Request.Builder().url(url).build()).execute().use { response ->
                    val body = response.body
                    if (!response.isSuccessful || body == null) {
                        false
                    } else {
                        dest.parentFile?.mkdirs()
                        dest.outputStream().use { body.byteStream().copyTo(it) }
                        true
                    }
                }
            } catch (e: java.io.IOException) {
                false
            }
            state.postValue(if (ok) app.util2.DownloadCompleted else app.util2.DownloadFailed)
        }.start()
        return state
    }

    /**
     * Shows [action]'s picture in [view] as a thumbnail of [size], centre-cropped, keyed by [key]
     * (the adapter's hash code), over the picture the view already shows.
     */
    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun loadThumbnail(view: androidx.appcompat.widget.AppCompatImageView, action: com.torvitec.video.module.action.GifPictureAction, size: android.util.Size, key: Int) {
        com.bumptech.glide.d_2.F(view, action.source, app.gif.ui.ImageTaskAction(key, size, view, 0) as (com.bumptech.glide.RequestBuilder<android.graphics.drawable.Drawable>) -> com.bumptech.glide.RequestBuilder<android.graphics.drawable.Drawable>)
    }

    /** Opens the GIF editor on the frames a video was cut into ([actions]), made from [source]. */
    @JvmStatic
    fun applyGifActions(activity: FragmentActivity, actions: List<*>, source: BaseAction) =
        startEditor(activity, ArrayList(actions.map { it as BaseAction }), source)

    /** The device id the graphics API requests carry. */
    @JvmStatic
    fun deviceId(): String = DeviceInfo.getInstance().deviceId

    @JvmStatic
    fun getDeviceId(): String = deviceId()

    /** A duration in milliseconds as the player shows it ("0:05", "1:02:03"). */
    @JvmStatic
    fun formatDuration(builder: StringBuilder, formatter: Formatter, millis: Long): String =
        Util.getStringForTime(builder, formatter, millis)
}
