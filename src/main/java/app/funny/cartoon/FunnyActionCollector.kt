package app.funny.cartoon

import com.torvitec.video.module.action.FunnyCartoonAction
import com.torvitec.video.module.face.viewmodel.CombineException
import com.torvitec.video.module.face.viewmodel.CombineState
import com.torvitec.video.shared.domain.ReportParams
import flows.UseCaseFlows
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import app.result2.ActionResults
import app.result2.CartoonSuccess
import app.result2.Failure
import app.result2.Loading
import app.result2.Result
import usecase.ReportUseCase

internal class FunnyActionCollector(
    private val delegate: FlowCollector<Result>,
    private val model: FunnyCartoonViewModel,
) : FlowCollector<Result> {

    override suspend fun emit(value: Result) {
        val data = (value as? CartoonSuccess)?.data
        if (data == null) {
            // map loading and failure results
            forward(value)
            return
        }
        // Success data must be a CombineState, or the cast throws ClassCastException.
        val state = data as CombineState
        val action = state.action
        // Abort is checked on each success, so later successes become failures and their actions
        // never run.
        if (model.aborted.get()) {
            // emit error result
            delegate.emit(ActionResults.fail(4, action, model.abortMessage))
            return
        }
        // process real action
        val cartoonAction = action as FunnyCartoonAction
        val payload = ReportParams(cartoonAction, state.progress, state.endNotThump)
        val reportFlow = UseCaseFlows.asFlow(ReportUseCase(2), payload)
        // This flow is cold and only runs when emitAll below collects it.
        val funnyAction = flow<Result> { FunnyCartoonBlock(model, cartoonAction, state, reportFlow)(this) }
        delegate.emitAll(flow<Result> { CombineStateCollectBlock(funnyAction, model, state)(this) })
    }


    /**
     * Loading is replaced by ActionResults.loading, and a Failure must carry a CombineException.
     * Any other value is dropped.
     */
    private suspend fun forward(value: Result) {
        if (value is Loading) {
            delegate.emit(ActionResults.loading)
            return
        }
        if (value is Failure) {
            delegate.emit((value.error as CombineException).toFailure())
        }
    }
}
