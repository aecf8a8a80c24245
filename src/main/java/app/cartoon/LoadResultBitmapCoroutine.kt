package app.cartoon

import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import com.torvitec.video.module.cartoon.CartoonTemplateResultActivity
import kotlinx.coroutines.flow.FlowCollector

/**
 * The cartoon result page's save data: a mutable copy of the result image it shows (null while
 * no image has loaded), so the watermark can be drawn into it.
 */
class LoadResultBitmapCoroutine(
    private val activity: CartoonTemplateResultActivity
) : suspend (FlowCollector<Any?>) -> Unit {
    override suspend fun invoke(collector: FlowCollector<Any?>) {
        val bitmap = (activity.getImageView().drawable as? BitmapDrawable)?.bitmap
        collector.emit(bitmap?.copy(Bitmap.Config.ARGB_8888, true))
    }
}
