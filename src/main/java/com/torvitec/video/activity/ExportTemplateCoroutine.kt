/*
 * Writes the action's zip source into its work directory, passing each emitted state to
 * dispatchToMainThread until the flow completes; action must be non-null.
 */
package com.torvitec.video.activity

import java.io.File
import kotlinx.coroutines.flow.collect

internal suspend fun TemplateDetailsActivity.exportTemplate(overwrite: Boolean) {
    val targetFile = File(action!!.workDir, action!!.zipFileName)
    viewModel.value.loadSource(action!!.zipPath, targetFile, overwrite).collect {
        dispatchToMainThread(it)
    }
}
