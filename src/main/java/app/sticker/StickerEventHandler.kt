package app.sticker

import android.content.Context
import app.util2.ViewUtils
import com.torvitec.video.module.animal.sticker.StickerResultActivity
import com.torvitec.video.module.animal.sticker.view.StickerDrawerView
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import version.info.DispatchingWrapper

/**
 * Handles all sticker-related events.
 */
class StickerEventHandler(
    val drawerView: StickerDrawerView
) {
    val context: Context = drawerView.context
    val stickers by lazy(EventReporter(22))
    val handlers by lazy(EventReporter(23))// Layers
    private val offsetBounds by lazy(EventReporter(24))
    val maxBounds by lazy(EventReporter(25))
    private val padding by lazy(EventReporter(26))
    val mappedBounds by lazy(EventReporter(27))

    init {
        ViewUtils.registerSubscriber(this)
    }

    /**
     * Events are delivered on the main thread, so drawerView can be touched directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onStickerEvent(event: StickerEvent) {
        val type = event.type
        val dataObj = event.data
        when (type) {
            // Types 1 and 10 redraw only for arg 1 or 2.
            1 -> {
                val effectType = event.arg
                if (effectType == 1 || effectType == 2) {
                    drawerView.enableDrawing()
                }
            }
            10->{
                val effectType = event.arg
                if (effectType == 1 || effectType == 2) {
                    drawerView.enableDrawing()
                }
            }
            4->{
                drawerView.enableDrawing()
            }
            6 -> {
                // data must be an Int, or the cast throws. 0 shows the borders of every sticker,
                // and any other value hides them.
                val dataInt = dataObj as Int
                for (handler in stickers) {
                    if (dataInt == 0) {
                        handler.isBorderVisible = true
                    } else {
                        handler.isBorderVisible = false
                    }
                }
                drawerView.enableDrawing()
            }
            11 -> {
                val dataInt = dataObj as Int
                // Only the layer equal to data is marked dirty, and all others are cleared. This
                // throws if handlers is null.
                handlers!!.forEach {
                    it.dirty = (dataInt == it.layer)
                }
                drawerView.enableDrawing()
            }
            12 -> {
                // An index at or past the end is ignored, and the view still redraws.
                val idx = (dataObj as Int).takeIf {
                    it < handlers!!.size
                }
                if (idx != null) {
                    val layerItem = handlers!!.removeAt(idx)
                    // Bitmaps are released before reindexing, so the remaining layers run 0..n-1
                    // again.
                    layerItem.recycleBitmaps()
                    assignIndices(handlers!!)
                }
                drawerView.enableDrawing()
            }
            13->{
                // This throws if the listener is not a DispatchingWrapper around a
                // StickerResultActivity. No redraw follows.
                drawerView.watermarkClickListener?.run {
                    (this as DispatchingWrapper).target as StickerResultActivity
                }?.reportWatermarkClick()
            }
        }
    }

    companion object {
        // Re-indexes a list of layers so that each has a distinct layer number.
        fun assignIndices(items: List<StickerItem>) {
            // Example: layers 0, 2, 3 become 0, 1, 2.
            items.forEachIndexed { index, layer ->
                layer.layer = index
            }
        }
    }
}
