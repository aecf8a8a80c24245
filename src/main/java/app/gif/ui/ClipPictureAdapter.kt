/*
 * Shows one thumbnail per entry of layout.imgActions in a RecyclerView. onCreateViewHolder builds
 * each item at itemWidth by itemHeight, and onBindViewHolder gives the image the same width:height
 * ratio before passing the image, action, size and this adapter's hashCode to
 * AppInstallChecks.loadThumbnail. The item count is read from imgActions on each call, so the
 * adapter and the layout share that list.
 */
package app.gif.ui

import android.util.Size
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.torvitec.video.module.action.GifPictureAction
import com.torvitec.video.module.gif.ClipVideoLayout
import app.transition.AppInstallChecks

internal class ClipPictureAdapter(
    private val layout: ClipVideoLayout,
): RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    override fun getItemCount(): Int = layout.imgActions.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Holders only come from onCreateViewHolder, which builds EditorViewHolder, so this cast
        // holds for every bound item.
        holder as EditorViewHolder
        val gifPictureAction = layout.imgActions[position] as GifPictureAction
        val appCompatImageView = holder.imageView as Lazy<androidx.appcompat.widget.AppCompatImageView>
        val layoutParams5 = appCompatImageView.value.layoutParams
                as androidx.constraintlayout.widget.ConstraintLayout.LayoutParams
        // The ratio string is width, colon, height; for example, itemWidth 120 and itemHeight 90
        // give "120:90".
        layoutParams5.dimensionRatio = layout.itemWidth.toString() + ":" + layout.itemHeight
        // Assigning the params back makes the view lay itself out again with the new ratio;
        // changing the fields alone does not.
        appCompatImageView.value.layoutParams = layoutParams5
        AppInstallChecks.loadThumbnail(
            appCompatImageView.value,
            gifPictureAction,
            Size(layout.itemWidth, layout.itemHeight),
            hashCode(),
        )
        // Stores the bound position as the item view's tag, replacing the old value when the view
        // is recycled for another position.
        holder.itemView.setTag(position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val from = LayoutInflater.from(parent.context)
        // Inflating with no parent leaves the root without layout params, so the next line must
        // set RecyclerView.LayoutParams itself.
        val root = from.inflate(2131492983, null, false)
        root.layoutParams = RecyclerView.LayoutParams(layout.itemWidth, layout.itemHeight)
        return EditorViewHolder(root)
    }
}
