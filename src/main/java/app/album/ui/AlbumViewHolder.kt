package app.album.ui

import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView
import com.torvitec.video.R

/**
 * One row of the album list (item_album_group): cover, name, item count and the mark of the album
 * shown; the whole row takes the tap.
 */
class AlbumViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    val coverView: AppCompatImageView = view.findViewById(R.id.cover_view)
    val nameView: TextView = view.findViewById(R.id.name_view)
    val countView: TextView = view.findViewById(R.id.count_view)
    val selectedIcon: View = view.findViewById(R.id.selected_icon)
    val clickArea: View = view
}
