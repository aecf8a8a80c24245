package app.transition

import android.content.Intent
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
    fun startEditor(activity: FragmentActivity, actions: ArrayList<BaseAction>, source: GifAction) {
        activity.startActivity(
            Intent(activity, GifEditorActivity::class.java)
                .putExtra("extra_actions", actions.toTypedArray())
                .putExtra("extra_source_action", source)
        )
    }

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

    /**
     * [ms] as seconds and milliseconds ("00:03.000"), written with [formatter] into [builder],
     * which is cleared first.
     */
    @JvmStatic
    fun formatDuration(builder: StringBuilder, formatter: java.util.Formatter, ms: Long): String {
        val abs = Math.abs(ms)
        builder.setLength(0)
        return formatter.format("%02d:%02d.%03d", abs / 60000 % 60, abs / 1000 % 60, abs % 1000).toString()
    }
}
