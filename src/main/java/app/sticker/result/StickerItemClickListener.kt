package app.sticker.result

import android.view.View
import com.torvitec.video.module.animal.sticker.StickerResultActivity

/** A tap on the sticker at [position]: the page applies it (onUnlocked) and the list scrolls to it. */
internal class StickerItemClickListener(private val position: Int, private val adapter: CollectorAdapter) : View.OnClickListener {
    override fun onClick(v: View) {
        val activity = v.context as StickerResultActivity
        activity.pendingIndex = position
        activity.onUnlocked()
        adapter.scrollToItem(position)
    }
}
