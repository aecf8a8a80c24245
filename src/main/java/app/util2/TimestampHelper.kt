package app.util2

import android.content.ContentValues
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.provider.MediaStore
import android.webkit.MimeTypeMap
import app.AppContextHolder
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** Time stamps for file names, and saving finished images and videos to the gallery. */
object TimestampHelper {
    /** The local time as yyyyMMdd_HHmmss. */
    @JvmStatic
    fun timestamp(): String = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(Date())

    /** The current time in milliseconds, as text. */
    @JvmStatic
    fun current(): String = System.currentTimeMillis().toString()

    @JvmStatic
    fun mimeTypeOf(format: Bitmap.CompressFormat): String =
        if (format == Bitmap.CompressFormat.PNG) "image/png" else if (format == Bitmap.CompressFormat.JPEG) "image/jpeg" else "image/webp"

    @JvmStatic
    fun extensionOf(format: Bitmap.CompressFormat): String =
        if (format == Bitmap.CompressFormat.PNG) "png" else if (format == Bitmap.CompressFormat.JPEG) "jpg" else "webp"

    /** Copies file into the gallery as an image named displayName under relativePath; null on failure. */
    @JvmStatic
    fun saveImageFile(displayName: String, relativePath: String, file: File): Uri? =
        insert(displayName, relativePath, file, if (file.extension.equals("png", true)) "image/png" else "image/jpeg")

    /**
     * Copies the GIF editor's output into the gallery under relativePath, named and typed as the
     * file is (the editor makes an .mp4: a video); null on failure.
     */
    @JvmStatic
    fun createUri(displayName: String, relativePath: String, file: File): Uri? =
        insert("$displayName.${file.extension}", relativePath, file, MimeTypeMap.getSingleton().getMimeTypeFromExtension(file.extension) ?: "application/octet-stream")

    private fun insert(displayName: String, relativePath: String, file: File, mimeType: String): Uri? = runCatching {
        val resolver = AppContextHolder.getAppContext().contentResolver
        val values = ContentValues().apply {
            put(MediaStore.MediaColumns.DISPLAY_NAME, displayName)
            put(MediaStore.MediaColumns.MIME_TYPE, mimeType)
            if (Build.VERSION.SDK_INT >= 29) put(MediaStore.MediaColumns.RELATIVE_PATH, relativePath)
        }
        val collection = if (mimeType.startsWith("video/")) MediaStore.Video.Media.EXTERNAL_CONTENT_URI else MediaStore.Images.Media.EXTERNAL_CONTENT_URI
        val uri = resolver.insert(collection, values) ?: return null
        try {
            resolver.openOutputStream(uri)?.use { out -> file.inputStream().use { it.copyTo(out) } }
        } catch (e: Throwable) {
            resolver.delete(uri, null, null)
            throw e
        }
        uri
    }.getOrNull()
}
