package app.action

import android.os.Handler
import androidx.fragment.app.FragmentActivity
import app.album.AlbumActionProvider
import app.dialog.TipProgressDialog
import com.torvitec.video.module.action.GifToGifAction
import ia.F_2
import kotlinx.coroutines.withContext

/**
 * Runs GifToPngFramesCoroutine on F_2.b and suspends the caller until that call returns.
 */
suspend fun GifToGifCoroutine(
    action: GifToGifAction, str: String,
    handler: Handler, dialog: TipProgressDialog, dataItem: FragmentActivity,
    aiPreProcess: AlbumActionProvider
) {
    withContext(F_2.b) {
        GifToPngFramesCoroutine(action, str, handler, dialog, dataItem, aiPreProcess)
    }
}
