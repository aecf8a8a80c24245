/*
 * Builds a cold flow of load states for a template source, tagging each state with the overwrite
 * flag and the target file. Asset URLs are copied and emit Success or Failed based on the copy
 * result. Web URLs emit Loading first, then pass download states through, and a download error
 * becomes Failed. Any other URL emits Failed after 500 ms.
 */
package com.torvitec.video.activity

import android.util.Patterns
import androidx.lifecycle.asFlow
import cache.CacheUtils
import common.Failed
import common.Loading
import common.Success
import download.Downloader
import java.io.File
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.onStart

fun TemplateDetailsViewModel.loadSource(url: String, path: File, overwrite: Boolean): Flow<FuncNavCollectorState> = flow {
    if (url.startsWith("file:///android_asset/")) {
        if (CacheUtils.saveData(url.removePrefix("file:///android_asset/"), path.absolutePath)) {
            emit(FuncNavCollectorState(Success, overwrite, path))
        } else {
            emit(FuncNavCollectorState(Failed, overwrite, path))
        }
        return@flow
    }
    if (Patterns.WEB_URL.matcher(url).matches()) {
        Downloader.download(path, url).asFlow()
            // progress and failure states go to the outer collector
            .onStart { this@flow.emit(FuncNavCollectorState(Loading(), overwrite, path)) }
            .catch { this@flow.emit(FuncNavCollectorState(Failed, overwrite, path)) }
            .collect { emit(FuncNavCollectorState(it, overwrite, path)) }
        return@flow
    }
    delay(500)
    emit(FuncNavCollectorState(Failed, overwrite, path))
}
