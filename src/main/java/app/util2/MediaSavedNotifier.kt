package app.util2

import android.content.Intent
import android.net.Uri

/**
 * Run on the main thread after a save before Android Q (kind 1 an image, kind 2 a video): asks the
 * media scanner to pick up the saved item. Nothing happens when the save gave no Uri.
 */
class MediaSavedNotifier(private val uri: Uri?, private val kind: Int) : Runnable {
    override fun run() {
        val saved = uri ?: return
        ViewUtils.lazyValue.value.sendBroadcast(Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, saved))
    }
}
