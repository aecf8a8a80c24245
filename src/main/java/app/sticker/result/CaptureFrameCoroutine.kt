/*
 * Captures the drawer view of the activity as a bitmap and emits it, emitting nothing when the
 * capture yields null.
 */
package app.sticker.result

import android.graphics.Bitmap
import com.torvitec.video.module.animal.sticker.StickerResultActivity
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun captureFrameCoroutine(activity: StickerResultActivity, collector: FlowCollector<Bitmap>) {
    val bitmap = activity.getDrawerView().captureBitmap()
    if (bitmap != null) {
        collector.emit(bitmap)
    }
}
