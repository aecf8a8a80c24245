/*
 * Hands the caller's arguments to VideoToGifCoroutine in the order aiPreProcess, null, resultRef,
 * handler, activity, action, dialog, which differs from this function's own parameter order.
 */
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
 * Runs VideoToGifCoroutine on Dispatchers.IO, suspending until it returns. Exceptions thrown inside
 * propagate to the caller.
 */
suspend fun GifVideoSaveCoroutine(
    action: GifVideoAction, resultRef: Ref.ObjectRef<Any?>,
    handler: Handler, dialog: TipProgressDialog, dataItem: FragmentActivity,
    aiPreProcess: AlbumActionProvider?
) {
    // The result of VideoToGifCoroutine must be a suspend CoroutineScope lambda; it then runs with
    // the IO scope as its receiver.
    withContext(Dispatchers.IO) {
        (VideoToGifCoroutine(aiPreProcess, null, resultRef, handler, dataItem, action, dialog) as suspend CoroutineScope.() -> Unit)(this)
    }
}
