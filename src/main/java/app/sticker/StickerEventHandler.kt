/*
 * Listens on the event bus for StickerEvent, registering itself when constructed; ThreadMode.MAIN
 * delivers each event on the main thread. The event's type selects a branch that updates stickers
 * or layers. Most branches then ask drawerView to redraw through enableDrawing.
 */
package app.sticker

import android.content.Context
import app.util2.ViewUtils
import android.graphics.Rect
import com.torvitec.video.module.animal.sticker.view.StickerDrawerView
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.util.TreeMap

/**
 * Handles all sticker-related events.
 */
class StickerEventHandler(
    val drawerView: StickerDrawerView
) {
    val context: Context = drawerView.context
    val stickers: ArrayList<StickerBitmap> by lazy(EventReporter(22))
    val layers: ArrayList<StickerItem> by lazy(EventReporter(23))// Layers
    val sizeCache: Lazy<TreeMap<Int, StickerImage>> = lazy(EventReporter(24))
    val viewBounds: Rect by lazy(EventReporter(25))
    val paddingCache: Lazy<Rect> = lazy(EventReporter(26))
    val drawBounds: Rect by lazy(EventReporter(27))

    /**
     * Registration happens in the constructor, so a handler receives events as soon as it exists.
     */
    init {
        ViewUtils.registerSubscriber(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onStickerEvent(event: StickerEvent) {
        val type = event.type
        val dataObj = event.data
        when (type) {
            // Types 1 and 10 redraw only when arg is 1 or 2.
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
            // data must be an Int: 0 shows the border on every sticker, and any other value hides
            // it.
            6 -> {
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
            // Marks as selected only the layer whose position equals data, clearing all others.
            11 -> {
                val dataInt = dataObj as Int
                layers.forEach {
                    it.selected = (dataInt == it.position)
                }
                drawerView.enableDrawing()
            }
            // An index at or past the end is ignored, but a redraw still follows. A removed
            // layer's bitmaps are recycled and the remaining layers are renumbered.
            12 -> {
                val idx = (dataObj as Int).takeIf {
                    it < layers.size
                }
                if (idx != null) {
                    val layerItem = layers.removeAt(idx)
                    layerItem.recycleBitmaps()
                    assignIndices(layers)
                }
                drawerView.enableDrawing()
            }
            13->{
                // No redraw follows.
                drawerView.iWatermarkClickListener?.onWatermarkClickListener()
            }
        }
    }

    companion object {
        // Re-indexes a list of layers so that each has a distinct layer number.
        fun assignIndices(items: List<StickerItem>) {
            // Example: after removing position 1 from positions 0, 1, 2, the remaining two layers
            // get 0 and 1.
            items.forEachIndexed { index, layer ->
                layer.position = index
            }
        }
    }
}
