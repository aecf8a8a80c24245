/*
 * Maps each export state from the view model onto the editor screen. Progress states update the
 * dialog, start and terminal states toggle isLoadFailed, and a failure or a finished file leads to
 * a toast or the saved screen.
 */
package app.gif.ui

import toast.ToastUtils
import app.util2.AppPaths
import app.util2.TimestampHelper
import app.util2.ViewUtils
import com.torvitec.video.R
import com.torvitec.video.module.gif.GifEditorActivity
import kotlin.text.substringBeforeLast

internal fun GifEditorActivity.consumeGifState(w: GifUiState) {
    when {
        w is ProgressExportOption -> {
            setDialogProgress(w.value)
        }

        w is DoneExportOption -> {
            // 开始
            sourceUri = null
            isLoadFailed = true
        }

        w is SeekExportOption -> {
            setDialogProgress(w.value)
        }

        w is IdleExportOption -> {
            // 取消
            isLoadFailed = false
            // UI feedback is suppressed whenever the export was cancelled or a save is in
            // progress; the same guard repeats throughout the Ready branch.
            if (!viewModel.isCancelled && !isSaving) {
                dismissLoadingDialog()
                ToastUtils.show(R.string.tip_generate_failed)
            }
        }

        w is ReadyExportOption -> {
            // 完成
            if (!viewModel.isCancelled && !isSaving) {
                dismissLoadingDialog()
            }
            val outputFile = viewModel.outputFile.value.absolutePath
            if (ViewUtils.isValidUrl(outputFile)) {
                val name = gifAction.saveFileName
                // The save name loses its last extension (clip.gif becomes clip) and is passed
                // with the output file to createUri for AppPaths.GIF_DIR; a null result counts as
                // failure.
                val uri = TimestampHelper.createUri(name.substringBeforeLast("."), AppPaths.GIF_DIR, viewModel.outputFile.value)
                if (uri != null) {
                    sourceUri = uri
                    if (!viewModel.isCancelled && !isSaving) {
                        resetState()
                        openSavedScreen(uri)
                    }
                } else if (!viewModel.isCancelled && !isSaving) {
                    ToastUtils.show(R.string.tip_generate_failed)
                }
            } else if (!viewModel.isCancelled && !isSaving) {
                ToastUtils.show(R.string.tip_generate_failed)
            }
            isLoadFailed = false
        }

        w is ErrorExportOption -> {
            // 错误
            isLoadFailed = false
            handleSourceReady()
        }
    }
}
