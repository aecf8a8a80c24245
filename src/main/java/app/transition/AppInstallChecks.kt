package app.transition

import java.io.File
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
    /**
     * Downloads url into file on a background thread; the returned live data turns to
     * DownloadCompleted or DownloadFailed when it is done.
     */
    @JvmStatic
    fun startProcess(file: java.io.File, url: String): androidx.lifecycle.MutableLiveData<app.util2.DownloadState> {
        val state = androidx.lifecycle.MutableLiveData<app.util2.DownloadState>()
        Thread {
            val done = runCatching { java.net.URL(url).openStream().use { input -> file.outputStream().use { input.copyTo(it) } } }.isSuccess
            if (!done) file.delete()
            state.postValue(if (done) app.util2.DownloadCompleted else app.util2.DownloadFailed)
        }.start()
        return state
    }
}
