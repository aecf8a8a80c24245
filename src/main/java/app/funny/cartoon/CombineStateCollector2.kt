package app.funny.cartoon

import app.api.DorbeRenRequest
import app.request.requestFlow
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
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOn

/**
 * Starts the funny face swap for a successful [CombineState] and emits its results;
 * idle and failure values are mapped to their result counterparts.
 */
class CombineStateCollector2(
    private val collector: FlowCollector<Result>,
    private val viewModel: FunnyFaceViewModel,
) : FlowCollector<Result> {
    override suspend fun emit(value: Result) {
        val payload = (value as? CartoonSuccess)?.value
        if (payload != null) {
            val combineState = payload as CombineState
            // When isAlternate is set, no request is sent. Instead it emits failure code 4 with
            // the view model's message.
            if (viewModel.isAlternate.get()) {
                collector.emit(
                    ActionResults.failure(
                        4,
                        combineState.action,
                        viewModel.failureMessage
                    )
                )
                return
            }
            // Throws unless the combine action is a FunnyFaceAction.
            val action = combineState.action as FunnyFaceAction
            val params = ReportParams(action, combineState.reportSource, combineState.reportExtra)
            val requests = requestFlow(DorbeRenRequest(2), params)
            val results = funnyFaceResultFlow(requests, viewModel, action, combineState)
                .flowOn(Dispatchers.Default)
            // Suspends until the whole request chain completes before the next upstream value is
            // handled.
            collector.emitAll(funnyFaceStateFlow(results, viewModel, combineState))
            return
        }
        // A Failure must carry a CombineException, or the cast throws. Other values are dropped.
        when (value) {
            is IdleState -> collector.emit(ActionResults.idle)
            is Failure -> collector.emit((value.exception as CombineException).toFailure())
            else -> Unit
        }
    }
}
