/*
 * Pairs a download's state and destination file with an ad-loading flag.
 */
package com.torvitec.video.activity

import app.util2.DownloadState
import java.io.File

data class DownloadWrapper(
    val state: DownloadState,
    val isAllowedLoadAd: Boolean,
    val dstFile: File
)
