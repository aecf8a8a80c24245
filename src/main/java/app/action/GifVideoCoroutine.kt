package app.action

import android.os.Handler
import androidx.fragment.app.FragmentActivity
import app.album.AlbumActionProvider
import app.dialog.TipProgressDialog
import com.torvitec.video.module.action.GifVideoAction
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.jvm.internal.Ref

/**
 * Suspends until ExtractVideoFramesCoroutine finishes on Dispatchers.IO. The arguments are passed in a
 * different order than declared here.
 */
suspend fun GifVideoCoroutine(
    resultRef: Ref.ObjectRef<Any?>, handler: Handler, dialog: TipProgressDialog,
    dataItem: FragmentActivity, aiPreProcess: AlbumActionProvider?, cancelableCoroutine: GifVideoAction
) {
    withContext(Dispatchers.IO) {
        (ExtractVideoFramesCoroutine(aiPreProcess, null, resultRef, handler, dataItem, cancelableCoroutine, dialog) as suspend CoroutineScope.() -> Unit)(this)
    }
}
