/*
 * Shows one row per album bucket with its name, item count and a cover taken from its items, and
 * marks the bucket whose bucketId equals albumId. Each row's click area gets an AlbumClickListener
 * built from that album, this adapter and the row position.
 */
package app.album.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.torvitec.video.module.action.BaseAction
import com.torvitec.video.module.album.bean.AlbumBean
import media.picture.PictureBean
import androidx.recyclerview.widget.RecyclerView

class AlbumGroupAdapter(
    val albums: ArrayList<AlbumBean>,
    val albumId: Long,
    val action: BaseAction?) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount(): Int {
        return albums.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return AlbumViewHolder(LayoutInflater.from(parent.context).inflate(2131492979, parent, false))
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        holder as AlbumViewHolder
        val albumBean = albums[position]
        // Both branches set visibility because holders are recycled and would otherwise keep the
        // previous row's icon state.
        if (albumBean.bucketId == albumId) {
            holder.selectedIcon.visibility = View.VISIBLE
        } else {
            holder.selectedIcon.visibility = View.GONE
        }
        holder.nameView.text = albumBean.bucketName
        val items = albumBean.items
        // the placeholder entry is not counted and not used as cover
        var index = 0
        val itemCount: Int
        // Example: items [EMPTY, a, b] show "(2)" with cover a; items [a, b] also show "(2)" with
        // cover a.
        if (items.contains(PictureBean.EMPTY)) {
            index = 1
            itemCount = items.size - 1
        } else {
            itemCount = items.size
        }
        holder.countView.text = "($itemCount)"
        val coverItem = items[index]
        // action must be non-null whenever a row is bound.
        val coverUri = coverItem.resolveUri(action!!, false)
        val coverView = holder.coverView
        com.bumptech.glide.d_2.P(coverView, coverUri).into(coverView)
        val listener = AlbumClickListener(albumBean, this, position)
        holder.clickArea.setOnClickListener(listener)
    }
}
