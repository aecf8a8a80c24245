/*
 * Writes a request's source into the shared media store and returns the new content Uri, or null
 * when nothing was saved. A Bitmap is compressed as PNG or JPEG according to the name's suffix. A
 * File named .mp4 is streamed into the video collection, and other files go to
 * TimestampHelper.saveImageFile. When shouldProcess is set, bitmaps first pass through
 * ResultViewModel.processBitmap and videos through saver.processVideo. On Android Q and later,
 * rows are inserted pending under a relative path and released after writing; earlier versions
 * write to a concrete path recorded in DATA.
 */
package app.result

import android.content.ContentValues
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.provider.MediaStore
import androidx.core.content.ContextCompat
import com.blankj.utilcode.util.ImageUtils
import app.file.FileUtils
import app.util2.AlarmConfig
import app.util2.MediaSavedNotifier
import app.util2.TimestampHelper
import app.util2.ViewUtils
import java.io.File
import java.io.FileInputStream
import okio.buffer
import okio.sink

internal class MediaStoreSaver(
    private val saver: ResultViewModel,
    private val request: CheckParam
) {

    /**
     * Returns null for sources other than Bitmap or File, for a missing file, and when an insert,
     * compress or write fails or throws.
     */
    suspend fun save(): Uri? {
        val name = request.fileName
        val path = request.relativePath
        val source = request.source
        val shouldProcess = request.shouldProcess

        return when (source) {
            is Bitmap -> {
                if (shouldProcess) {
                    // Any return value is ignored; the bitmap compressed below is the same object
                    // as source.
                    ResultViewModel.processBitmap(source)
                }
                val bitmap = source

                // Example: "photo.PNG" selects PNG, while "photo.webp" or a name with no extension
                // selects JPEG.
                val compressFormat =
                    if (name.endsWith(".png", ignoreCase = true)) {
                        Bitmap.CompressFormat.PNG
                    } else {
                        Bitmap.CompressFormat.JPEG
                    }

                // Example: "a.b.jpg" gives "a.b", and a name without a dot is kept whole.
                val displayName = name.substringBeforeLast(".")

                // Scoped storage: write through MediaStore with a relative path
                if (AlarmConfig.isAtLeastQ()) {
                    val values = ContentValues().apply {
                        put(
                            MediaStore.MediaColumns.MIME_TYPE,
                            TimestampHelper.mimeTypeOf(compressFormat)
                        )
                        put(MediaStore.MediaColumns.TITLE, displayName)
                        put(MediaStore.MediaColumns.DISPLAY_NAME, displayName)
                        put(MediaStore.MediaColumns.RELATIVE_PATH, path)
                        put(MediaStore.MediaColumns.DATE_ADDED, System.currentTimeMillis())
                        put(MediaStore.MediaColumns.DATE_TAKEN, System.currentTimeMillis())
                        // The row stays marked pending while bytes are written, and is set to 0
                        // only after compress succeeds.
                        put(MediaStore.MediaColumns.IS_PENDING, 1)

                        // Width and height are stored only for a live bitmap with positive size;
                        // otherwise those columns are left out.
                        bitmap
                            .takeIf { !it.isRecycled && it.width > 0 && it.height > 0 }
                            ?.let {
                                put(MediaStore.MediaColumns.WIDTH, it.width)
                                put(MediaStore.MediaColumns.HEIGHT, it.height)
                            }
                    }

                    try {
                        ViewUtils.lazyValue.value
                            .contentResolver
                            .let { resolver ->
                                val uri = resolver.insert(
                                    MediaStore.Images.Media.getContentUri(
                                        MediaStore.VOLUME_EXTERNAL_PRIMARY
                                    ),
                                    values
                                )

                                // If insert returns null, this let yields null, so save returns
                                // null without writing anything.
                                uri?.let {
                                    values.put(MediaStore.MediaColumns.IS_PENDING, 1)

                                    val stream = resolver.openOutputStream(it)
                                    val saved = if (stream != null) {
                                        // compress returns false on failure, and that result
                                        // decides below whether the row is kept or deleted.
                                        bitmap.compress(compressFormat, 100, stream)
                                    } else {
                                        false
                                    }
                                    stream?.close()

                                    if (saved) {
                                        // values is cleared so the update changes only IS_PENDING
                                        // and does not write the other columns again.
                                        values.clear()
                                        values.put(MediaStore.MediaColumns.IS_PENDING, 0)
                                        resolver.update(it, values, null, null)
                                    } else {
                                        // A failed write removes the pending row, so no empty
                                        // entry remains.
                                        resolver.delete(it, null, null)
                                    }

                                    if (saved) it else null
                                }
                            }
                    } catch (e: Exception) {
                        e.printStackTrace()
                        null
                    }
                } else {
                    try {
                        // The extension comes from TimestampHelper.extensionOf for the chosen
                        // format, not from the name, so it always matches the bytes written.
                        val file = File(
                            path,
                            "$displayName.${TimestampHelper.extensionOf(compressFormat)}"
                        )
                        FileUtils.prepareFile(file)

                        // use closes the stream even if compress throws; saved holds compress's
                        // result.
                        val saved = file.sink().buffer().outputStream().use {
                            bitmap.compress(
                                compressFormat,
                                100,
                                it
                            )
                        }

                        val values = ContentValues().apply {
                            put(
                                MediaStore.MediaColumns.MIME_TYPE,
                                TimestampHelper.mimeTypeOf(compressFormat)
                            )
                            put(MediaStore.MediaColumns.TITLE, displayName)
                            put(MediaStore.MediaColumns.DATA, file.absolutePath)
                            put(MediaStore.MediaColumns.DISPLAY_NAME, displayName)
                            put(MediaStore.MediaColumns.DATE_ADDED, System.currentTimeMillis())
                            put(MediaStore.MediaColumns.DATE_TAKEN, System.currentTimeMillis())

                            bitmap
                                .takeIf { !it.isRecycled && it.width > 0 && it.height > 0 }
                                ?.let {
                                    put(MediaStore.MediaColumns.WIDTH, it.width)
                                    put(MediaStore.MediaColumns.HEIGHT, it.height)
                                }
                        }

                        // The row is inserted only when compress succeeded; otherwise uri is null,
                        // and that null is both passed to the notifier and returned.
                        val uri = ViewUtils.lazyValue.value
                            .contentResolver
                            .takeIf { saved }
                            ?.insert(
                                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                                values
                            )

                        // The notifier is posted to the main thread. The second argument is 1 here
                        // and 2 in the video branch.
                        ContextCompat.getMainExecutor(ViewUtils.lazyValue.value)
                            .execute(MediaSavedNotifier(uri, 1))

                        uri
                    } catch (e: Exception) {
                        e.printStackTrace()
                        null
                    }
                }
            }

            is File -> {
                // A missing file returns null before any processing or stream opening.
                if (!source.exists()) {
                    source.toString()
                    return null
                }

                // The video path is chosen by request.fileName ending in .mp4 in any case, not by
                // the source file's own name.
                if (name.endsWith(".mp4", ignoreCase = true)) {
                    val mediaFile = if (shouldProcess) {
                        source.let {
                            // The stream below reads whichever file processVideo returns.
                            saver.processVideo(it)
                        }
                    } else {
                        source
                    }

                    // Opened before the try and closed in its finally, so it is released on every
                    // exit, including the early return when insert yields null.
                    val inputStream = FileInputStream(mediaFile)
                    val displayName = name.substringBeforeLast(".")

                    val values = ContentValues().apply {
                        put(
                            MediaStore.MediaColumns.MIME_TYPE,
                            "video/mp4"
                        )
                        put(
                            MediaStore.MediaColumns.TITLE,
                            displayName
                        )
                        put(
                            MediaStore.MediaColumns.DISPLAY_NAME,
                            displayName
                        )
                        put(
                            MediaStore.MediaColumns.DATE_ADDED,
                            System.currentTimeMillis()
                        )
                        put(
                            MediaStore.MediaColumns.DATE_MODIFIED,
                            System.currentTimeMillis()
                        )
                        put(
                            MediaStore.MediaColumns.DATE_TAKEN,
                            System.currentTimeMillis()
                        )

                        // On Q and later the entry is placed by relative path and kept pending.
                        // Earlier versions record an absolute DATA path built from path and name.
                        if (AlarmConfig.isAtLeastQ()) {
                            put(
                                MediaStore.MediaColumns.RELATIVE_PATH,
                                path
                            )
                            put(
                                MediaStore.MediaColumns.IS_PENDING,
                                1
                            )
                        } else {
                            put(
                                MediaStore.MediaColumns.DATA,
                                File(path, name).absolutePath
                            )
                        }
                    }

                    try {
                        ViewUtils.lazyValue.value
                            .contentResolver
                            .let { resolver ->
                                val collection =
                                    if (AlarmConfig.isAtLeastQ()) {
                                        MediaStore.Video.Media.getContentUri(
                                            MediaStore.VOLUME_EXTERNAL_PRIMARY
                                        )
                                    } else {
                                        MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                                    }

                                // A null insert returns from save itself; the finally block still
                                // closes inputStream.
                                val uri = resolver.insert(collection, values)
                                    ?: return null

                                if (AlarmConfig.isAtLeastQ()) {
                                    values.clear()
                                    values.put(
                                        MediaStore.MediaColumns.IS_PENDING,
                                        1
                                    )
                                }

                                // If openOutputStream gives null, nothing is copied and the row is
                                // still released. Any copy failure deletes the row and rethrows,
                                // and the outer catch then returns null.
                                try { resolver.openOutputStream(uri)
                                    ?.use { outputStream ->
                                        inputStream.use { input ->
                                            val buffer =
                                                ByteArray(8 * 1024)
                                            var read: Int

                                            // The copy uses 8 KiB chunks. Only a negative read
                                            // count ends it, so a read of 0 loops again.
                                            while (
                                                input.read(buffer)
                                                    .also { read = it } >= 0
                                            ) {
                                                outputStream.write(
                                                    buffer,
                                                    0,
                                                    read
                                                )
                                            }
                                        }
                                    } } catch (e: Exception) { resolver.delete(uri, null, null); throw e }

                                // Clearing the pending flag after the copy finishes releases the
                                // video. Pre-Q rows were never pending.
                                if (AlarmConfig.isAtLeastQ()) {
                                    values.clear()
                                    values.put(
                                        MediaStore.MediaColumns.IS_PENDING,
                                        0
                                    )
                                    resolver.update(
                                        uri,
                                        values,
                                        null,
                                        null
                                    )
                                }

                                // The notifier runs only after the copy completed, and the uri
                                // becomes save's result.
                                ContextCompat.getMainExecutor(ViewUtils.lazyValue.value)
                                    .execute(MediaSavedNotifier(uri, 2))

                                uri
                            }
                    } catch (e: Exception) {
                        e.printStackTrace()
                        null
                    } finally {
                        inputStream.close()
                    }
                } else {
                    // When processing, a non-video file is decoded, processed and written back
                    // over the source file itself before it is saved.
                    val imageFile = if (shouldProcess) {
                        source.let {
                            // A file that cannot be decoded is an unsupported source: save gives
                            // null.
                            val bitmap = BitmapFactory.decodeFile(
                                it.absolutePath,
                                BitmapFactory.Options().apply {
                                    // inMutable asks BitmapFactory for a bitmap that can be
                                    // modified after decoding, so processBitmap receives an
                                    // editable bitmap.
                                    inMutable = true
                                }
                            ) ?: return null
                            ResultViewModel.processBitmap(bitmap)

                            // This overwrites the source file. The format comes from the file's
                            // own name rather than from request.fileName, and the final true makes
                            // ImageUtils recycle the bitmap after saving.
                            ImageUtils.save(
                                bitmap,
                                it,
                                if (it.name.endsWith(".png", ignoreCase = true)) {
                                    Bitmap.CompressFormat.PNG
                                } else {
                                    Bitmap.CompressFormat.JPEG
                                },
                                true
                            )

                            it
                        }
                    } else {
                        source
                    }

                    // The result of saveImageFile is what save returns for non-video files.
                    TimestampHelper.saveImageFile(
                        name,
                        path,
                        imageFile
                    )
                }
            }

            else -> null
        }
    }
}
