package app.file

import android.graphics.Bitmap
import java.io.File

/** Writes bitmaps to files. */
object ResourceSaver {
    /** Writes bitmap to file at full quality, recycling it afterwards when asked; false on failure. */
    fun saveBitmapToFile(bitmap: Bitmap, file: File, format: Bitmap.CompressFormat, recycle: Boolean): Boolean {
        val saved = runCatching { file.outputStream().use { bitmap.compress(format, 100, it) } }.getOrDefault(false)
        if (recycle) bitmap.recycle()
        return saved
    }
}
