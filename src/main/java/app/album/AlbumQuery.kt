/*
 * Reads images from the MediaStore external image table, newest first by modification date, and
 * groups them into AlbumBean objects by bucket. queryAlbums builds one bean per bucket plus an
 * all-photos bean with id 0, then sorts the beans with AlbumTaskDispatcher(1). queryBucket builds
 * a single bean for one bucket, or for all photos when given id 0. Both skip rows with no bucket
 * name, rows with no parent directory, and rows whose GIF status does not match gifOnly. Errors
 * are printed and become an empty list or null, and one shared instance is created lazily under a
 * lock.
 */
package app.album

import android.provider.MediaStore

import app.AppContextHolder
import app.util2.ViewUtils

import com.torvitec.video.R
import com.torvitec.video.module.album.bean.AlbumBean

import java.io.File

class AlbumQuery {
    val projection = arrayOf(
        MediaStore.Images.Media._ID,
        MediaStore.Images.Media.DATA,
        MediaStore.Images.Media.BUCKET_ID,
        MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
        MediaStore.MediaColumns.DATE_MODIFIED,
        MediaStore.MediaColumns.MIME_TYPE
    )
    /**
     * Adds duration, width and height to the base columns but leaves out MIME_TYPE, which both
     * query methods read.
     */
    val detailProjection = arrayOf(
        MediaStore.Images.Media._ID,
        MediaStore.Images.Media.DATA,
        MediaStore.Images.Media.BUCKET_ID,
        MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
        MediaStore.MediaColumns.DATE_MODIFIED,
        MediaStore.MediaColumns.DURATION,
        MediaStore.MediaColumns.WIDTH,
        MediaStore.MediaColumns.HEIGHT
    )

    /**
     * Returns an empty list when the cursor is null, when no row passes the filters, or when
     * anything throws.
     */
    fun queryAlbums(gifOnly: Boolean = false): ArrayList<AlbumBean> {
        return try {
            val albumMap = HashMap<String, AlbumBean>()
            // Rows arrive sorted by DATE_MODIFIED descending, so each bean receives its items
            // newest first.
            val cursor = AppContextHolder.getContext().contentResolver.query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                projection,
                null,
                null,
                MediaStore.MediaColumns.DATE_MODIFIED + " DESC"
            )
            cursor?.use {
                while (it.moveToNext()) {
                    val bucketId = it.getLong(it.getColumnIndexOrThrow(MediaStore.Images.Media.BUCKET_ID))
                    val bucketName = it.getString(it.getColumnIndexOrThrow(MediaStore.Images.Media.BUCKET_DISPLAY_NAME))
                    val fileId = it.getLong(it.getColumnIndexOrThrow(MediaStore.Images.Media._ID))
                    val dataPath = it.getString(it.getColumnIndexOrThrow(MediaStore.Images.Media.DATA))
                    val dateModified = it.getLong(it.getColumnIndexOrThrow(MediaStore.MediaColumns.DATE_MODIFIED))
                    val mimeType = it.getString(it.getColumnIndexOrThrow(MediaStore.MediaColumns.MIME_TYPE))

                    // A row rejected here or by the later filters is counted neither in its bucket
                    // nor in all photos.
                    if (bucketName == null || bucketName.isEmpty()) continue
                    // Only GIFs when gifOnly is set, otherwise only non-GIF images
                    if (!(mimeType != "image/gif" && !gifOnly || mimeType == "image/gif" && gifOnly)) continue

                    val file = File(dataPath)
                    // A path with no directory part, such as a bare file name, has a null parent
                    // and is skipped.
                    if (file.parentFile == null) continue

                    // The first accepted row of a bucket creates its bean and names it from that
                    // row. Later rows only add items, with the last three addItem arguments passed
                    // as zero.
                    albumMap[bucketId.toString()]?.let { bean ->
                        bean.addItem(fileId, dataPath, dateModified, 0L, 0, 0)
                    } ?: run {
                        val newBean = AlbumBean(bucketId, bucketName)
                        albumMap[bucketId.toString()] = newBean
                        newBean.addItem(fileId, dataPath, dateModified, 0L, 0, 0)
                    }

                    // Album with id 0 collects every picture
                    val allAlbumBean = albumMap[0L.toString()] ?: run {
                        // Created on the first accepted row, so the all-photos entry is missing
                        // when no row is accepted.
                        val allBean = AlbumBean(0L, ViewUtils.getString(R.string.album_all_photos))
                        albumMap[0L.toString()] = allBean
                        allBean
                    }
                    // Each accepted image is added twice, once to its own bucket and once to the
                    // all-photos bean.
                    allAlbumBean.addItem(fileId, dataPath, dateModified, 0L, 0, 0)
                }
            }
            val list = ArrayList<AlbumBean>(albumMap.values)
            // A new dispatcher is built for each comparison. If it returns something other than an
            // Int, the cast throws and the catch below returns an empty list.
            list.sortWith { a, b -> AlbumTaskDispatcher(1).invoke(a, b) as Int }
            list
        } catch (t: Throwable) {
            t.printStackTrace()
            ArrayList()
        }
    }

    /**
     * Returns null when the cursor is null, when no row passes the filters, or on any error.
     */
    fun queryBucket(bucketId: Long, gifOnly: Boolean): AlbumBean? {
        var bucketAlbum: AlbumBean? = null
        return try {
            // Used as the bean name only when bucketId is 0. Otherwise it is replaced by the
            // bucket name of each row.
            var bucketName = AppContextHolder.getContext().getString(R.string.album_all_photos)

            // Id 0 applies no selection, so every image is read, as for the all-photos album.
            val selection = if (bucketId != 0L) MediaStore.Images.Media.BUCKET_ID + "=?" else null
            val selectionArgs = if (bucketId != 0L) arrayOf(bucketId.toString()) else null

            val cursor = AppContextHolder.getContext().contentResolver.query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                projection,
                selection,
                selectionArgs,
                MediaStore.MediaColumns.DATE_MODIFIED + " DESC"
            ) ?: return null

            cursor.use {
                while (it.moveToNext()) {
                    val bId = it.getLong(it.getColumnIndexOrThrow(MediaStore.Images.Media.BUCKET_ID))
                    val bName = it.getString(it.getColumnIndexOrThrow(MediaStore.Images.Media.BUCKET_DISPLAY_NAME))
                    val fileId = it.getLong(it.getColumnIndexOrThrow(MediaStore.Images.Media._ID))
                    val dataPath = it.getString(it.getColumnIndexOrThrow(MediaStore.Images.Media.DATA))
                    val dateModified = it.getLong(it.getColumnIndexOrThrow(MediaStore.MediaColumns.DATE_MODIFIED))
                    val mimeType = it.getString(it.getColumnIndexOrThrow(MediaStore.MediaColumns.MIME_TYPE))
                    val size = it.count

                    if (bName == null || bName.isEmpty()) continue
                    // Only GIFs when gifOnly is set, otherwise only non-GIF images
                    if (!(mimeType != "image/gif" && !gifOnly || mimeType == "image/gif" && gifOnly)) continue

                    val file = File(dataPath)
                    if (file.parentFile == null) continue

                    // The bean is created on the first accepted row, so its name is that row's
                    // bucket name.
                    if (bucketId != 0L) {
                        bucketName = bName
                    }
                    // The bean is created from the first accepted row. Its id is the requested
                    // bucket id.
                    if (bucketAlbum == null) {
                        bucketAlbum = AlbumBean(bucketId, bucketName)
                    }
                    bucketAlbum?.addItem(fileId, dataPath, dateModified, 0L, 0, 0)
                }
                // The value of the use block becomes the result of the try expression.
                bucketAlbum
            }
        } catch (t: Throwable) {
            t.message
            t.printStackTrace()
            null
        }
    }

    companion object {
        /**
         * Built on first access. SYNCHRONIZED makes concurrent first calls create only one
         * instance.
         */
        val lazyInstance by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            AlbumQuery()
        }
    }
}
