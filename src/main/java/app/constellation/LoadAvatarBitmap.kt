/*
 * Emits the two images of a constellation avatar in order: slot 1 with the circle-cropped face
 * photo, then slot 2 with the sign icon scaled to cornerSize square. Its calls block, so it needs
 * a caller off the main thread.
 */
package app.constellation

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import com.blankj.utilcode.util.ImageUtils
import com.torvitec.video.module.constellation.CSLAvatarView
import com.torvitec.video.module.constellation.CSLResult
import com.bumptech.glide.Glide
import kotlinx.coroutines.flow.FlowCollector

internal class LoadAvatarBitmap(
    private val view: CSLAvatarView,
    private val result: CSLResult
) {

    suspend operator fun invoke(
        collector: FlowCollector<Pair<Int, Bitmap?>>
    ) {
        // A failed load becomes null, so slot 1 is still emitted and the icon still follows.
        val faceBitmap = runCatching<Bitmap?> {
            Glide.with(view.context)
                .asBitmap()
                .circleCrop()
                .load(result.picPath)
                .submit(view.width, view.width)
                .get()
        }.getOrNull()

        collector.emit(1 to faceBitmap)

        val cardBitmap = BitmapFactory.decodeResource(view.resources, result.cslType.iconResId).let {
            ImageUtils.scale(it, view.cornerSize, view.cornerSize, false)
        }

        collector.emit(2 to cardBitmap)
    }

}
