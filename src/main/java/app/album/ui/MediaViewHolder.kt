package app.album.ui

import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView
import com.torvitec.video.R

/**
 * One cell of the picker's grid (item_media): the thumbnail, the mask over cells that can't be
 * picked, the tap area, the selection order and the video length.
 */
class MediaViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    val thumbView: AppCompatImageView = view.findViewById(R.id.thumb_view)
    val maskView: View = view.findViewById(R.id.mask_view)
    val clickArea: View = view.findViewById(R.id.click_area)
    val indexView: TextView = view.findViewById(R.id.index_view)
    val durationView: TextView = view.findViewById(R.id.duration_view)
}
