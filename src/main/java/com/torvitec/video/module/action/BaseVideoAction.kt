/*
 * Turns the inherited source into a usable video path, or null.
 */
package com.torvitec.video.module.action

import com.blankj.utilcode.util.UriUtils
import app.util2.ViewUtils
import android.net.Uri
import java.io.File

abstract class BaseVideoAction : GifAction()  {

    /**
     * A File counts only if it exists and is not a directory, a Uri gives the file UriUtils maps
     * it to, and a String is returned as is only when ViewUtils.isValidUrl accepts it.
     */
    open fun getVideoPath(): String? {
        val src = source
        if (src is File) {
            val file = if (src.isDirectory || !src.exists()) null else src
            return file?.absolutePath
        } else if (src is Uri) {
            return UriUtils.uri2File(src)?.absolutePath
        } else if (src is String) {
            return if (ViewUtils.isValidUrl(src)) src else null
        }
        return null
    }
}
