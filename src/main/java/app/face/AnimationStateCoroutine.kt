/*
 * Wraps the live flag and the bitmap in an AnimationState with a null third field, and emits it to
 * the collector as an IdleState.
 */
package app.face

import android.graphics.Bitmap
import app.result2.IdleState
import com.torvitec.video.module.face.viewmodel.AnimationState
import kotlinx.coroutines.flow.FlowCollector

suspend fun AnimationStateCoroutine(collector: FlowCollector<IdleState>, isLive: Boolean, bitmap: Bitmap) {
    val state = AnimationState(isLive, bitmap, null)
    collector.emit(IdleState(state))
}
