/*
 * Forwards the caller's action, string, handler, progress dialog, activity and optional album
 * provider unchanged to GifToPngFramesCoroutine, adding a trailing null.
 */
package app.action

import android.os.Handler
import androidx.fragment.app.FragmentActivity
import app.album.AlbumActionProvider
import app.dialog.TipProgressDialog
import com.torvitec.video.module.action.GifToGifAction
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Runs GifToPngFramesCoroutine on Dispatchers.IO and suspends the caller until that call returns.
 */
suspend fun GifToGifCoroutine(
    action: GifToGifAction, str: String,
    handler: Handler, dialog: TipProgressDialog, dataItem: FragmentActivity,
    aiPreProcess: AlbumActionProvider?
) {
    // The call's result is cast to a suspend lambda on CoroutineScope and invoked with the IO
    // scope; any other type fails here with ClassCastException.
    withContext(Dispatchers.IO) {
        (GifToPngFramesCoroutine(action, str, handler, dialog, dataItem, aiPreProcess, null) as suspend CoroutineScope.() -> Unit)(this)
    }
}
