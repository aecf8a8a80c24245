package app.sticker.result

import androidx.recyclerview.widget.RecyclerView
import app.subscribe.binding.PlayerOverlayBinding
import com.torvitec.video.utils.AppCompatRtlImageView

/** A cell of the sticker list (item_sticker_collector): the sticker image, its VIP badge and the frame around it. */
internal class EventReporter(val binding: PlayerOverlayBinding) : RecyclerView.ViewHolder(binding.root) {
    val imageView: AppCompatRtlImageView
        get() = binding.topView as AppCompatRtlImageView
    val badgeView
        get() = binding.bottomView
    val frameView
        get() = binding.middleView
}
