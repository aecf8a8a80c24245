/*
 * After waiting delayMillis, emits a state for action on the view model's stateFlow. If
 * pendingActions already holds an entry under action.subId, the state is a CartoonSuccess that
 * wraps an AnimalResult built from that entry. Otherwise the bitmap is run through a FaceCropTask
 * on IO. When the bitmap is null, nothing is emitted.
 */
package animal.face.morph

import android.graphics.Bitmap
import com.torvitec.video.module.action.AnimalFaceAction
import com.torvitec.video.module.animal.animal_face.AnimalResult
import com.torvitec.video.module.animal.animal_face.FaceMorphing
import app.result2.CartoonSuccess
import com.torvitec.video.module.animal.animal_face.AnimalCache
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class DecodeAnimalFaceLambda(
    private val delayMillis: Long,
    private val viewModel: AnimalFaceViewModel,
    private val action: AnimalFaceAction,
    private val bitmap: Bitmap?
) {
    /**
     * 解码
     */
    suspend fun invoke() {
        delay(delayMillis)
        if (viewModel.pendingActions.containsKey(action.subId)) {
            // The key can map to a null value, and the safe call then passes a null result into
            // AnimalResult.
            val cache = viewModel.pendingActions[action.subId] as AnimalCache?
            AnimalResult(action, cache?.result).let {
                viewModel.stateFlow.emit(CartoonSuccess(it))
            }
        } else {
            bitmap?.also { bmp ->
                val morphing = FaceMorphing.instance
                withContext(Dispatchers.IO,
                    FaceCropTask(
                        morphing,
                        bmp,
                        action, null
                    ) as suspend CoroutineScope.() -> Any?
                )?.also {
                    viewModel.stateFlow.emit(it)
                }
            }
        }
    }
}
