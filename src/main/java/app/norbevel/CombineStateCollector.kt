/*
 * Turns the results of an earlier combine step into the body-editor request flow. A successful
 * combine yields IDLE, then the outcome of a RequestNorbeVelCoroutine run. Failures are converted,
 * pushed to the view model's stateFlow and forwarded, and result types the when does not match are
 * dropped.
 */
package app.norbevel

import app.result2.ActionResults
import app.result2.CartoonSuccess
import app.result2.Failure
import app.result2.IdleState
import com.torvitec.video.common.network.body.NorbeVelRequestBody
import com.torvitec.video.module.action.AiNorbeVelAction
import com.torvitec.video.module.face.viewmodel.CombineException
import com.torvitec.video.module.face.viewmodel.CombineState
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow

class CombineStateCollector(
    private val downstream: FlowCollector<ActionResults>,
    private val viewModel: MuscleEditorViewModel
) : FlowCollector<ActionResults> {
    override suspend fun emit(value: ActionResults) {
        when (value) {
            is CartoonSuccess -> {
                // A success with a null state ends here without emitting anything downstream.
                val combineState = (value.state ?: return) as CombineState
                val imageInfo = combineState.imageInfo
                if (imageInfo == null) {
                    downstream.emit(ActionResults.failure(4, combineState.action, "s3 img info is null"))
                    return
                }
                // IDLE goes out before the style check, so a rejected style yields IDLE followed
                // by a failure with code 4.
                downstream.emit(ActionResults.IDLE)
                val action = combineState.action as AiNorbeVelAction
                // A non-numeric style id (featureId) becomes 0 and is rejected below, just like an
                // explicit 0.
                val genderTag = action.featureId.toIntOrNull() ?: 0
                if (genderTag == 0) {
                    downstream.emit(ActionResults.failure(4, action, "muscles style is invalid!"))
                    return
                }
                val body = NorbeVelRequestBody(imageInfo.image_url, genderTag)
                // Suspends until the request flow finishes, forwarding its single result, success
                // or failure, to downstream.
                downstream.emitAll(flow(RequestNorbeVelCoroutine(action, body)))
            }

            is IdleState -> {
                downstream.emit(ActionResults.IDLE)
            }

            is Failure -> {
                // the failure cause is always a CombineException here
                val failure = (value.exception as CombineException).toFailure()
                // The view model sees the failure before downstream does.
                viewModel.stateFlow.emit(failure)
                downstream.emit(failure)
            }
        }
    }
}
