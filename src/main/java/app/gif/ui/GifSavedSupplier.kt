/*
 * One function object provides the lazy values of GifSavedActivity. Kinds 0 to 2 return views from
 * the binding, and any other kind reads the source GifAction from the intent, throwing if it is
 * missing.
 */
package app.gif.ui

import app.subscribe.binding.ActivityGifSavedBinding as GifSavedBinding
import com.torvitec.video.module.action.GifAction
import com.torvitec.video.module.gif.GifSavedActivity

// Lazy initializers of GifSavedActivity, picked by kind.
internal class GifSavedSupplier(
    private val activity: GifSavedActivity,
    private val kind: Int,
) : () -> Any? {
    override fun invoke(): Any? = when (kind) {
        0 -> (activity.binding as GifSavedBinding).gifPreview
        1 -> (activity.binding as GifSavedBinding).shareButton
        2 -> (activity.binding as GifSavedBinding).backButton
        else -> activity.intent?.getSerializableExtra("extra_source_action") as GifAction
    }
}
