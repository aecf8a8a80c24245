package com.torvitec.video.common.network.dto

import android.graphics.Bitmap
import java.io.ByteArrayOutputStream
import java.io.Serializable

/**
 * One photo or video to upload (a file path or the bytes) and what became of it: status 1 uploaded
 * (result holds the stored image), -1 nothing to upload, -4 offline, -5 failed (error holds why).
 */
class AliUploadInfo(
    val width: Int,
    val height: Int,
    val type: Int,
    val filePath: String? = null,
    val bytes: ByteArray? = null
) : Serializable {
    var status: Int = 0
    var result: S3ImageInfo? = null
    var error: Throwable? = null

    val imageInfo: S3ImageInfo?
        get() = result

    fun errorMessage(): String = error?.message ?: ""

    companion object {
        /** The bitmap as JPEG bytes at full quality. */
        @JvmStatic
        fun fromBitmap(bitmap: Bitmap, type: Int): AliUploadInfo {
            val output = ByteArrayOutputStream()
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, output)
            return AliUploadInfo(bitmap.width, bitmap.height, type, null, output.toByteArray())
        }
    }
}
