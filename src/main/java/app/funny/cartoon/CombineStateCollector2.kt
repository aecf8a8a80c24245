/*
 * Routes combine-state values into the funny face pipeline. A success with a state loads effect
 * requests and chains funnyFaceResultFlow into funnyFaceStateFlow, forwarding every result to the
 * wrapped collector. Idle and failure values become action results, and other values are dropped.
 */
package app.funny.cartoon

import app.cartoon3.EffectRequestHandler
import app.result2.ActionResults
import app.result2.CartoonSuccess
import app.result2.Failure
import app.result2.IdleState
import app.result2.Result
import com.torvitec.video.module.action.FunnyFaceAction
import com.torvitec.video.module.face.viewmodel.CombineException
import com.torvitec.video.module.face.viewmodel.CombineState
import com.torvitec.video.shared.domain.ReportParams
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOn

/**
 * Starts the funny face swap for a successful [CombineState] and emits its results;
 * idle and failure values are mapped to their result counterparts.
 */
class CombineStateCollector2(
    private val collector: FlowCollector<Any?>,
    private val viewModel: FunnyFaceViewModel,
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        val payload = (value as? CartoonSuccess)?.state
        if (payload != null) {
            val combineState = payload as CombineState
            // A closed view model emits failure code 4 with its message and starts no request.
            if (viewModel.closed.get()) {
                collector.emit(
                    ActionResults.failure(
                        4,
                        combineState.action,
                        viewModel.invalidZipMessage
                    )
                )
                return
            }
            // Throws if the action is not a FunnyFaceAction.
            val action = combineState.action as FunnyFaceAction
            val params = ReportParams(action, combineState.imageUrl(), combineState.imageInfo)
            @Suppress("UNCHECKED_CAST")
            val requests = EffectRequestHandler(2).load(params, "") as Flow<Result>
            // flowOn moves only the request and result stages onto Dispatchers.Default; the state
            // stage runs in the collector's context.
            val results = funnyFaceResultFlow(requests, viewModel, action, combineState)
                .flowOn(Dispatchers.Default)
            // emitAll suspends until the whole chain completes, so the next upstream value waits.
            collector.emitAll(funnyFaceStateFlow(results, viewModel, combineState))
            return
        }
        // A Failure whose exception is not a CombineException throws on the cast.
        when (value) {
            is IdleState -> collector.emit(ActionResults.idle)
            is Failure -> collector.emit((value.exception as CombineException).toFailure())
            else -> Unit
        }
    }
}
