/*
 * Prepares a save request's source and hands it to ResultViewModel.saveResult, or reports an error
 * through ResultViewModel.reportError. run clears the view model's result, waits, then branches on
 * the source type: a Bitmap is saved unchanged, and a String goes to handleUrlSource. A String
 * that ViewUtils.isValidUrl accepts is treated as a file path and copied into AppPaths.dir. A
 * string matching the web URL pattern is downloaded there. Any other string is saved with a null
 * source.
 */
package app.result

import android.graphics.Bitmap
import android.util.Patterns
import androidx.lifecycle.asFlow
import app.transition.AppInstallChecks
import app.util2.AppPaths
import app.util2.DownloadFailed
import app.util2.ViewUtils
import java.io.File
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.catch

internal class MediaImportJob(
    private val saver: ResultViewModel,
    private val request: CheckParam
) {
    suspend fun run() {
        // The result is reset to null before the first delay, so a value from an earlier run is
        // not kept while this one works.
        saver.result.value = null
        delay(500)

        val source = request.source
        source.toString()

        if (source is Bitmap) {
            delay(1000)
            ResultViewModel.saveResult(saver, request)
            return
        }

        // A source that is neither Bitmap nor String returns without calling saveResult or
        // reportError, so result stays null.
        if (source !is String) {
            return
        }

        handleUrlSource(source)
    }

    private suspend fun handleUrlSource(source: String) {
        when {
            ViewUtils.isValidUrl(source) -> {
                delay(1000)
                val copiedFile = copyUrlSourceIntoWorkingDir(source)

                // The saved request points at the copy, and its fileName has already been renamed
                // by the copy step.
                ResultViewModel.saveResult(saver, request.copy(source = copiedFile))
            }

            Patterns.WEB_URL.matcher(source).matches() -> {
                val outputFile = File(AppPaths.dir, request.fileName)
                outputFile.absolutePath

                // Every emitted state leads to a save or an error report, so a flow that emits
                // several non-failed states calls saveResult once for each of them.
                AppInstallChecks.downloadFile(outputFile, source).asFlow()
                    .catch { error ->
                        ResultViewModel.reportError(saver, error.message, false)
                    }
                    .collect { state ->
                        if (state is DownloadFailed) ResultViewModel.reportError(saver, "download failed", false)
                        else ResultViewModel.saveResult(
                            saver,
                            request.copy(source = outputFile)
                        )
                    }
            }

            else -> {
                source.toString()
                ResultViewModel.saveResult(saver, request.copy(source = null))
            }
        }
    }

    // Takes over the extension of the source file and copies it into the working dir
    private fun copyUrlSourceIntoWorkingDir(source: String): File {
        val sourceFile = File(source)
        // This changes the shared request. Example: fileName "out.jpg" with source "clip.mp4"
        // becomes "out.mp4". A fileName with no dot is left unchanged.
        request.fileName = request.fileName.replaceAfterLast(".", sourceFile.extension)

        val outputFile = File(
            AppPaths.dir,
            request.fileName
        )

        // copyTo throws if outputFile already exists, because overwrite defaults to false.
        sourceFile.copyTo(outputFile)
        outputFile.absolutePath
        return outputFile
    }
}
