/*
 * Loads media albums for an album picker and hands them to a list adapter. load switches to the IO
 * dispatcher to run loadAlbums, then picks currentAlbum (or the first album) and installs a
 * MediaAdapter on the RecyclerView. loadAlbums fills albums only while it is empty, so later calls
 * reuse the cached list. For video albums it queries MediaStore itself, grouping rows by bucket id
 * into AlbumBeans plus an aggregate album with id 0, and for other types it delegates to
 * AlbumQuery. The albums list and currentAlbum are mutable state shared by both calls and kept
 * between them.
 */
package app.album.task

import android.content.Context
import android.content.pm.PackageManager
import android.media.MediaMetadataRetriever
import android.provider.MediaStore
import androidx.recyclerview.widget.RecyclerView
import app.AppContextHolder
import app.album.AlbumQuery
import app.album.AlbumTaskDispatcher
import app.album.ui.MediaAdapter
import app.face.ActionProcessor
import app.util2.ViewUtils.getAppString
import app.util2.ViewUtils.isValidUrl
import app.util2.ViewUtils.parseIntOrDefault
import com.torvitec.video.R
import com.torvitec.video.module.action.AlbumType
import com.torvitec.video.module.action.BaseAction
import com.torvitec.video.module.album.bean.AlbumBean
import com.torvitec.video.module.face.SimpleDetectExtra
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import media.picture.PictureBean
import java.io.File
import java.util.HashMap

/**
 * Extends ActionProcessor, but requiresDetection always returns false, and the work done here is
 * album loading.
 */
open class AlbumLoader : ActionProcessor() {

    /**
     * Cached album list; loadAlbums only fills it while it is empty, so assigning a non-empty list
     * here skips the next query.
     */
    var albums = arrayListOf<AlbumBean>()

    var selectedId= -1L

    /**
     * Built on first use under a lock, so a first access from the IO dispatcher creates only one
     * AlbumQuery.
     */
    val repository: AlbumQuery by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { AlbumQuery() }

    /**
     * Album the adapter shows; load keeps a non-null value across calls and otherwise sets it to
     * the first album.
     */
    var currentAlbum: AlbumBean? = null
    var pageIndex = 0
    var loadTimestamp: Long = 0L

    var allAlbumsTitle= getAppString(R.string.all_albums)

    var videosTitle= getAppString(R.string.videos)

    val loadChannel: MutableStateFlow<Int> = MutableStateFlow(0)

    final override fun requiresDetection(): Boolean = false

    final override fun observeResult(): Flow<Any?> = TODO("Not yet implemented")

    final override suspend fun process(action: BaseAction, extra: SimpleDetectExtra): Any? =
        TODO("Not yet implemented")

    /**
     * Does nothing if albums already has entries. Video types are read from MediaStore here, Gif
     * types through queryAlbums(true) and every other type through queryAlbums(). It runs a
     * content query and may read files, so load calls it on Dispatchers.IO.
     */
    fun loadAlbums(action: BaseAction) {
        if (albums.isEmpty()) {
            albums =
                when {
                    action.getAlbumType() is AlbumType.Video -> {
                        // Any exception in the query or in row parsing ends the whole video scan;
                        // getOrElse below prints the stack trace and yields an empty list.
                        kotlin.runCatching {
                            // Keyed by the bucket id as a string, with "0" used for the album that
                            // gathers every accepted video.
                            val folders = HashMap<String, AlbumBean>()
                            // Rows are sorted by DATE_MODIFIED descending, which is the order in
                            // which addItem receives them.
                            ctx.contentResolver.query(
                                MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                                repository.detailProjection,
                                null,
                                null,
                                "${MediaStore.Video.Media.DATE_MODIFIED} DESC"
                            )?.use { cursor ->
                                while (cursor.moveToNext()) {
                                    val folderId =
                                        cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.BUCKET_ID))
                                    val folderName =
                                        cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.BUCKET_DISPLAY_NAME))
                                    val videoId =
                                        cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Video.Media._ID))
                                    var videoPath =
                                        cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA))
                                    val addedTime =
                                        cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATE_MODIFIED))
                                    var duration =
                                        cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DURATION))
                                    var width =
                                        cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.WIDTH))
                                    var height =
                                        cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.HEIGHT))

                                    // True when duration or width is not positive, or when height
                                    // is not positive and isValidUrl accepts the path. For
                                    // example, duration 0 with width 1920 and height 1080 still
                                    // triggers a read.
                                    val needsMetadata =
                                        (duration <= 0 || width <= 0) || (height <= 0 && isValidUrl(
                                            videoPath!!
                                        ))

                                    // Read missing duration or size from the file itself; failures are ignored
                                    if (needsMetadata) {
                                        kotlin.runCatching {
                                            val retriever = MediaMetadataRetriever()
                                            try {
                                            retriever.setDataSource(videoPath)
                                            if (duration <= 0) {
                                                // A missing or non-numeric duration becomes 0, which
                                                // then drops the video at the filter below.
                                                duration =
                                                    retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)
                                                        ?.toLongOrNull() ?: 0
                                            }
                                            if (width <= 0) {
                                                // A missing or empty value falls back to 0 without
                                                // calling parseIntOrDefault; other text is parsed
                                                // with 0 as the default.
                                                width =
                                                    retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH)
                                                        ?.takeIf { it.isNotEmpty() }
                                                        ?.let { parseIntOrDefault(0, it) } ?: 0
                                            }
                                            if (height <= 0) {
                                                height =
                                                    retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT)
                                                        ?.takeIf { it.isNotEmpty() }
                                                        ?.let { parseIntOrDefault(0, it) } ?: 0
                                            }
                                            } finally {
                                                // Runs in finally, so the retriever is released even
                                                // when setDataSource or an extraction throws.
                                                retriever.release()
                                            }
                                        }
                                    }


                                    // A video is kept only with a non-empty folder name, a
                                    // positive duration after the metadata read and a path that
                                    // has a parent directory; other rows are skipped without
                                    // error.
                                    if (!folderName.isNullOrEmpty() && duration > 0 && File(videoPath!!).parentFile != null) {
                                        // getOrPut creates the folder's album on its first video,
                                        // so later rows with the same bucket id join that album.
                                        val album = folders.getOrPut(folderId.toString()) {
                                            AlbumBean(folderId, folderName)
                                        }
                                        album.addItem(
                                            videoId,
                                            videoPath,
                                            addedTime,
                                            duration,
                                            width,
                                            height
                                        )

                                        // Each accepted video is also added to the id 0 album, so
                                        // that album ends up holding every video across folders; a
                                        // real bucket with id 0 would share this entry.
                                        val videosAlbum = folders.getOrPut(0L.toString()) {
                                            AlbumBean(0L, getAppString(R.string.all_albums))
                                        }
                                        videosAlbum.addItem(
                                            videoId,
                                            videoPath,
                                            addedTime,
                                            duration,
                                            width,
                                            height
                                        )
                                    }
                                }
                            }
                            // HashMap values come in no defined order, so the list is sorted with
                            // the comparison that AlbumTaskDispatcher(0) returns, cast to Int.
                            ArrayList(folders.values)
                                .apply { sortWith { a, b -> AlbumTaskDispatcher(0).invoke(a, b) as Int } }
                        }.getOrElse { error ->
                            error.message
                            error.printStackTrace()
                            arrayListOf()
                        }
                    }

                    action.getAlbumType() is AlbumType.Gif -> repository.queryAlbums(true)

                    else -> {
                        repository.queryAlbums()
                    }
                }

            val isVideo = action.getAlbumType() is AlbumType.Video
            // Every album starts with a placeholder entry when capturing is possible
            if (canCapture(ctx, isVideo)) {
                // If the query found nothing, a single empty album with id 0 is created so the
                // capture cell still has a place; its title is a fixed English string.
                if (albums.isEmpty()) {
                    albums = arrayListOf(AlbumBean(0L, if (isVideo) "Videos" else "Latest"))
                }

                // The placeholder goes in at index 0, ahead of the media items. The whole block
                // runs only while albums was empty, so a cached list never gets it twice.
                albums.forEach { album ->
                    album.items.add(0, PictureBean.EMPTY)
                }
            }
        }


    }

    /**
     * Reads the albums off the main thread, then shows the current album (the first, holding
     * every item, unless one was picked) in list.
     */
    suspend fun load(list: RecyclerView, action: BaseAction) {
        // Only loadAlbums runs on Dispatchers.IO; the adapter is then set on the caller's
        // dispatcher, and Android views must be changed from the main thread.
        withContext(Dispatchers.IO) { loadAlbums(action) }
        // With no albums and no earlier selection, album is null and is passed to MediaAdapter as
        // is.
        val album = currentAlbum ?: albums.firstOrNull()
        currentAlbum = album
        list.adapter = MediaAdapter(albums, album, action.maxSelectCount, action)
    }

    /** The context the albums are read with. */
    private val ctx: Context
        get() = AppContextHolder.getContext()

    /** True when the device has a camera, so each album gets a cell to shoot a new photo or video. */
    private fun canCapture(context: Context, isVideo: Boolean): Boolean =
        context.packageManager.hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY)

}
