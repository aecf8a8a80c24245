package com.torvitec.video.host

import android.content.ContentProvider
import android.content.ContentUris
import android.content.ContentValues
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.os.ParcelFileDescriptor
import android.provider.MediaStore
import java.io.File
import java.util.concurrent.atomic.AtomicLong
import org.robolectric.Robolectric

/**
 * The host's gallery (the MediaStore provider) under Robolectric, which has none: an inserted item
 * is kept as a file under the cache, so what the app saves to the gallery can be read back; a test
 * puts its photos in with add, and they are listed with their id and path (_data).
 */
class GalleryProvider : ContentProvider() {
    private val ids = AtomicLong()
    private val dir by lazy { File(context!!.cacheDir, "gallery").apply { mkdirs() } }

    override fun onCreate() = true

    override fun insert(uri: Uri, values: ContentValues?): Uri = ContentUris.withAppendedId(uri, ids.incrementAndGet())

    override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor =
        ParcelFileDescriptor.open(File(dir, uri.lastPathSegment!!), ParcelFileDescriptor.parseMode(mode))

    override fun query(uri: Uri, projection: Array<out String>?, selection: String?, args: Array<out String>?, order: String?): Cursor {
        val columns = projection ?: arrayOf(MediaStore.MediaColumns._ID, MediaStore.MediaColumns.DATA)
        val cursor = MatrixCursor(columns)
        val id = uri.lastPathSegment?.toLongOrNull()
        for ((itemId, file) in items) {
            if (id != null && id != itemId) continue
            cursor.addRow(columns.map {
                when (it) {
                    MediaStore.MediaColumns._ID -> itemId
                    MediaStore.MediaColumns.DATA -> file.path
                    MediaStore.MediaColumns.DISPLAY_NAME -> file.name
                    else -> null
                }
            })
        }
        return cursor
    }

    override fun getType(uri: Uri): String? = null

    override fun delete(uri: Uri, selection: String?, args: Array<out String>?) = 0

    override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<out String>?) = 0

    companion object {
        private val items = LinkedHashMap<Long, File>()

        /** A photo or video already in the gallery; its id. */
        fun add(file: File): Long = (items.size + 1000L).also { items[it] = file.absoluteFile }

        fun install() {
            items.clear()
            Robolectric.setupContentProvider(GalleryProvider::class.java, MediaStore.AUTHORITY)
        }
    }
}
