/*
 * Shows the activity's selectedStickers as a row of thumbnails and scrolls that row to a chosen
 * item. Item count, images and VIP badges all come from selectedStickers. The highlight follows
 * activity.selectedIndex. Both are read only at bind time, so changing either needs a notify call
 * before rows redraw. scrollToItem looks at the recycler's attached children and picks either a
 * position scroll or a pixel scroll that leaves the item 16dp from the start.
 */
package app.sticker.result

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.setMargins
import androidx.recyclerview.widget.RecyclerView
import app.subscribe.binding.PlayerOverlayBinding
import com.torvitec.video.module.animal.sticker.StickerResultActivity
import com.torvitec.video.utils.AppCompatRtlImageView
import app.util2.ViewUtils
import com.torvitec.video.R

internal class CollectorAdapter(private val activity: StickerResultActivity) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    override fun getItemCount(): Int = activity.selectedStickers.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_sticker_collector, parent, false)
        val layout = view as ConstraintLayout
        // Holds the ID of the lookup in progress, so the exception at the end names whichever
        // child view was missing.
        var missingId = 2131296733
        val imageView = androidx.viewbinding.ViewBindings.findChildViewById(view, 2131296733) as AppCompatRtlImageView?
        if (imageView != null) {
            missingId = 2131296734
            val badgeView = androidx.viewbinding.ViewBindings.findChildViewById(view, 2131296734) as AppCompatRtlImageView?
            if (badgeView != null) {
                return EventReporter(PlayerOverlayBinding(layout, layout, imageView, badgeView, 3))
            }
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        holder as EventReporter
        val host = activity
        val stickerItem = host.selectedStickers[position]
        // Only the first item gets padding: position 0 gets 16dp on every side and every later
        // item gets 0.
        val paddingDp = if (position == 0) 16 else 0
        val image = holder.imageView
        val padding = ViewUtils.dpToPxTruncated(paddingDp)
        image.setPadding(padding, padding, padding, padding)

        com.bumptech.glide.d_2.P(image, stickerItem.getImage()).into(image)

        // Hiển thị badge VIP nếu cần
        holder.badgeView.visibility = if (stickerItem.isVip() && !com.bumptech.glide.d_2.N())
            View.VISIBLE else View.INVISIBLE

        // Hiển thị viền nếu được chọn
        val isSelected = host.selectedIndex == position
        val stickerContainer = image
        // The selected item gets a 1dp margin inside its frame, which exposes the border
        // background set below; other items get 0.
        val margin = ViewUtils.dpToPxTruncated(if (isSelected) 1 else 0).toInt()
        (stickerContainer.layoutParams as ConstraintLayout.LayoutParams).setMargins(margin)
        // Assigning layoutParams back requests a new layout, so the margin change made in place
        // takes effect.
        stickerContainer.layoutParams = stickerContainer.layoutParams
        // Resource 0 clears the background, so rebinding a row that is no longer selected drops an
        // old border.
        val resId = if (isSelected) R.drawable.bg_border_item_sticker_collector else 0
        holder.frameView.setBackgroundResource(resId)
        val listener = StickerItemClickListener(position, this)
        holder.itemView.setOnClickListener(listener)
    }

    internal fun scrollToItem(targetPos: Int) {
        val host = activity
        // firstVisible and lastVisible are the adapter positions of the first and last attached
        // children, or -1 when the recycler has no children.
        val firstVisible = host.recyclerView.getChildAt(0)?.let { host.recyclerView.getChildViewHolder(it) }?.bindingAdapterPosition ?: -1
        val lastVisible = host.recyclerView.run { getChildAt(childCount - 1) }?.let { host.recyclerView.getChildViewHolder(it) }?.bindingAdapterPosition ?: -1

        when {
            targetPos < firstVisible -> {
                // Scroll lên item ở trên đầu
                host.recyclerView.smoothScrollToPosition(targetPos)
            }
            // Worked case: firstVisible 3 and targetPos 5 give childIndex 2, and the scroll moves
            // that child's left edge to 16dp. The bounds check skips the scroll if the index falls
            // outside the attached children.
            targetPos <= lastVisible -> {
                // Item đã nhìn thấy, scroll ngay tới nó
                val childIndex = targetPos - firstVisible
                if (childIndex >= 0 && childIndex < host.recyclerView.childCount) {
                    // Tính toán vị trí scroll để item hiện ở đầu list
                    val viewToScroll = host.recyclerView.getChildAt(childIndex)
                    val marginStart = ViewUtils.dpToPxTruncated(16)
                    val scrollAmount = viewToScroll.left - marginStart
                    host.recyclerView.smoothScrollBy(scrollAmount, 0)
                }
            }
            else -> {
                // Item chưa hiện → scroll tới và chờ adapter layout
                host.recyclerView.smoothScrollToPosition(targetPos)
                // The item is past the last attached child, and with no children both bounds are
                // -1, so this branch is taken. scrollPending and pendingPosition are left set on
                // the activity, and this method never clears them.
                host.scrollPending = true
                host.pendingPosition = targetPos
            }
        }
    }
}
