package app.sticker.result

import androidx.recyclerview.widget.LinearLayoutManager
import animal.face.morph.FaceMorphCache
import com.torvitec.video.module.animal.sticker.StickerResultActivity
import com.torvitec.video.module.animal.sticker.StickerState
import com.torvitec.video.module.animal.animal_face.FaceMorph

/**
 * One class serves several lazy values. kind picks which one; kind 4 builds a horizontal
 * layout manager from the page's sticker list. Kind 3 and the kinds above 4 (another version's
 * category list and recycler) are in StickerResultProviderLibraryKinds.kt.
 */
internal class StickerResultProvider(private val activity: StickerResultActivity, private val kind: Int) : () -> Any? {
    override fun invoke(): Any? {
        val host = activity
        when (kind) {
            0 -> {
                // The cast throws if the extra is absent or of another type.
                @Suppress("DEPRECATION") val state = host.intent.getSerializableExtra("extra_result") as StickerState
                return state
            }
            1 -> {
                val bitmaps = FaceMorphCache.takeCached(host.stateLazy.value.faceMorphKeyCache)
                    .mapNotNull { (it as FaceMorph).bitmap.takeIf { bmp -> !bmp.isRecycled } }
                return ArrayList(bitmaps)
            }
            2 -> return CollectorAdapter(host)
            4 -> return LinearLayoutManager(host.recyclerView.context, LinearLayoutManager.HORIZONTAL, false)
            else -> return null
        }
    }
}
