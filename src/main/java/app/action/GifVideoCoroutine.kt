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
 * Suspends until ExtractVideoFramesCoroutine finishes on F_2.b. The arguments are passed in a
 * different order than declared here.
 */
suspend fun GifVideoCoroutine(
    resultRef: z_2, handler: Handler, dialog: TipProgressDialog,
    dataItem: FragmentActivity, aiPreProcess: AlbumActionProvider, cancelableCoroutine: GifVideoAction
) {
    withContext(F_2.b) {
        ExtractVideoFramesCoroutine(aiPreProcess, resultRef, handler, dataItem, cancelableCoroutine, dialog)
    }
}
