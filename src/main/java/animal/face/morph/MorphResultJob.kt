package animal.face.morph

import app.result2.ActionResults
import app.result2.CartoonSuccess
import com.torvitec.video.common.network.body.AnimalBody
import com.torvitec.video.module.action.AnimalFaceAction
import com.torvitec.video.module.animal.animal_face.AnimalCache
import com.torvitec.video.module.animal.animal_face.AnimalFaceState
import com.torvitec.video.module.animal.animal_face.FaceMorph
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import java.io.File

/**
 * Turns the morph flow's output (the morph video, or null when encoding gave none) into the
 * action's result state, keeps it in the view model's pending actions under the action's subId, and
 * emits it as a success.
 */
class MorphResultJob(
    private val morphFlow: Flow<Any?>,
    private val action: AnimalFaceAction,
    private val body: AnimalBody,
    private val viewModel: AnimalFaceViewModel
) {
    suspend fun run(collector: FlowCollector<ActionResults>) {
        morphFlow.collect { value ->
            val faceResult = body.faceResult
            // The scanned face goes along: the result screen morphs it again for another animal.
            val state = AnimalFaceState(faceResult.animalInfo!!, value as File?, action, arrayListOf(arrayListOf(FaceMorph(faceResult.bitmap))))
            val cache = AnimalCache()
            cache.result = faceResult
            cache.faceState = state
            viewModel.pendingActions[action.subId] = cache
            collector.emit(CartoonSuccess(state))
        }
    }
}
