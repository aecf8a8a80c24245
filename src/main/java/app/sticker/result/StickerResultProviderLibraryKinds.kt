// Branches of StickerResultProvider that name another version of the sticker page (its StickerResultBinding and category list), kept out of the build.
package app.sticker.result

import androidx.recyclerview.widget.LinearLayoutManager
import app.subscribe.binding.StickerResultBinding
import com.torvitec.video.module.animal.sticker.StickerResultActivity

internal class StickerResultProviderLibraryKinds(private val activity: StickerResultActivity, private val kind: Int) : () -> Any? {
    override fun invoke(): Any? {
        val host = activity
        when (kind) {
            3 -> return StickerCategoryAdapter(host)
            else -> return LinearLayoutManager(
                (host.binding2 as StickerResultBinding).recycler.context,
                LinearLayoutManager.HORIZONTAL,
                false
            )
        }
    }
}
