/*
 * Turns the image in body.content into a File, accepting a File, a Uri converted with UriUtils, or
 * a path String, and throws for any other type. It then loads a bitmap scaled to action.sizeLimit.
 * An unusable bitmap emits a failure result with code 4. Otherwise the bitmap is wrapped in a
 * FaceMorph, passed through FaceMorphCache.morphAll, and emitted as a CartoonSuccess around a
 * StickerState.
 */
package app.sticker.result

import android.net.Uri
import animal.face.morph.FaceMorphCache
import app.face.FaceViewModel
import com.torvitec.video.common.network.body.StickerBody
import com.torvitec.video.module.action.StickerAction
import com.torvitec.video.module.animal.animal_face.FaceMorph
import com.torvitec.video.module.animal.sticker.StickerState
import app.result2.ActionResults
import app.result2.CartoonSuccess
import app.sticker.result.StickerProcessor
import com.blankj.utilcode.util.UriUtils
import kotlinx.coroutines.flow.FlowCollector
import java.io.File

internal suspend fun stickerDecodeCoroutine(body: StickerBody, target: StickerProcessor, action: StickerAction, collector: FlowCollector<Any>) {
    val file: File? = when (val content = body.content) {
        is File -> content
        is Uri -> UriUtils.uri2File(content)
        is String -> File(content)
        else -> throw IllegalStateException("isn't implement other img!")
    }
    // runCatching turns any load exception, including the one from file!! when the conversion gave
    // null, into a null bitmap and so into the failure branch.
    val bitmap = runCatching { FaceViewModel.loadScaledBitmap(file!!, action.sizeLimit) }.getOrNull()
    if (bitmap == null || bitmap.isRecycled || bitmap.width <= 0 || bitmap.height <= 0) {
        collector.emit(ActionResults.failure(4, action, "sticker decode img fail"))
    } else {
        val morph = FaceMorph(bitmap)
        val result = FaceMorphCache.morphAll(listOf(morph))
        collector.emit(CartoonSuccess(StickerState(result as List<Int>)))
    }
}
