package app.funny.cartoon

import app.result2.CartoonSuccess
import app.result2.Result
import com.torvitec.video.module.face.viewmodel.CombineState
import com.torvitec.video.module.funny.FunnyFaceState
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll

/**
 * Applies a successful [FunnyFaceState] to the view model and emits the resulting
 * action states; any other value is forwarded unchanged.
 */
class FunnyFaceStateCollector(
    private val collector: FlowCollector<Result>,
    private val viewModel: FunnyFaceViewModel,
    private val combineState: CombineState,
) : FlowCollector<Result> {
    override suspend fun emit(value: Result) {
        // Throws if a success holds something other than a FunnyFaceState. Non-successes and null
        // successes are forwarded unchanged.
        val state = (value as? CartoonSuccess)?.data?.let { it as FunnyFaceState }
            ?: return collector.emit(value)
        // emitAll suspends until the action state flow completes, so the next upstream value
        // waits.
        collector.emitAll(actionStateFlow(viewModel.renderFlow(state), combineState))
    }
}
