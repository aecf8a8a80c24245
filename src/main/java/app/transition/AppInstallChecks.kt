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
