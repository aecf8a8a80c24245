/*
 * Runs FlipVideoJob for the source and target files on the IO dispatcher.
 */
package app.album.task

import android.os.Handler
import androidx.fragment.app.FragmentActivity
import app.dialog.TipProgressDialog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File

internal suspend fun MediaSaveTask(
    viewModel: VideoRecordViewModel,
    sourceFile: File,
    targetFile: File,
    handler: Handler,
    callback: TipProgressDialog,
    fragment: FragmentActivity
): Unit = withContext(Dispatchers.IO) {
    (FlipVideoJob(viewModel, sourceFile, targetFile, handler, callback,
        fragment, null) as suspend CoroutineScope.() -> Unit)(this)
}
