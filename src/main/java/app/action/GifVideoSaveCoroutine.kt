package app.action

import android.os.Handler
import androidx.fragment.app.FragmentActivity
import app.album.AlbumActionProvider
import app.dialog.TipProgressDialog
import com.torvitec.video.module.action.GifVideoAction
import ia.F_2
import kotlinx.coroutines.withContext
import S8.z_2

/**
 * Runs VideoToGifCoroutine on F_2.b, suspending until it returns. Exceptions thrown inside
 * propagate to the caller.
 */
suspend fun GifVideoSaveCoroutine(
    action: GifVideoAction, resultRef: z_2,
    handler: Handler, dialog: TipProgressDialog, dataItem: FragmentActivity,
    aiPreProcess: AlbumActionProvider
) {
    withContext(F_2.b) {
        VideoToGifCoroutine(aiPreProcess, resultRef, handler, dataItem, action, dialog)
    }
}
