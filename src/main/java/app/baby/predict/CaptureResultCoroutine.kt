/*
 * Snapshots the result screen's scroll view as a bitmap and emits it; a null bitmap throws.
 */
package app.baby.predict

import android.graphics.Bitmap
import com.torvitec.video.module.baby.BabyPredictResultActivity
import kotlinx.coroutines.flow.FlowCollector

suspend fun BabyPredictResultActivity.captureResultCoroutine(collector: FlowCollector<Bitmap>) {
    collector.emit(getBitmapByView(binding2.scrollView)!!)
}
