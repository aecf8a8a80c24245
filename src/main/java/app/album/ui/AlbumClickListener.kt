package app.album.ui

import albumevent.AlbumItemClickEvent
import android.view.View
import app.util2.ViewUtils
import com.torvitec.video.module.album.bean.AlbumBean

/**
 * A tap on an album row: the album list opens that album's photos.
 */
class AlbumClickListener(
    val album: AlbumBean,
    val adapter: AlbumGroupAdapter,
    val position: Int,
) : View.OnClickListener {
    override fun onClick(v: View) {
        ViewUtils.postEvent(AlbumItemClickEvent(album.bucketName, album.bucketId))
    }
}
