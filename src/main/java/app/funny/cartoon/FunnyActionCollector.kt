/*
 * Entry stage of the cartoon pipeline. Loading and Failure values are remapped, and a
 * CartoonSuccess holding a CombineState starts a cartoon request for its action. When the view
 * model is closed, a code 4 failure is emitted instead. Otherwise a report payload goes through
 * EffectRequestHandler, CartoonFlowJob consumes the loaded flow, and its output passes through
 * CombineStateCollectBlock, which expands successes into the render flow.
 */
package app.funny.cartoon

import com.torvitec.video.module.action.FunnyCartoonAction
import com.torvitec.video.module.face.viewmodel.CombineException
import com.torvitec.video.module.face.viewmodel.CombineState
import com.torvitec.video.shared.domain.ReportParams
import app.cartoon3.EffectRequestHandler
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import app.result2.ActionResults
import app.result2.CartoonSuccess
import app.result2.Failure
import app.result2.Loading
import app.result2.Result

@Suppress("UNCHECKED_CAST")
internal class FunnyActionCollector(
    private val delegate: FlowCollector<Result>,
    private val model: FunnyCartoonViewModel,
) : FlowCollector<Result> {

    override suspend fun emit(value: Result) {
        val data = (value as? CartoonSuccess)?.state
        if (data == null) {
            // map loading and failure results
            forward(value)
            return
        }
        val state = data as CombineState
        val action = state.action
        // closed is read for each success, so a model closed mid-stream fails the next action
        // rather than running it.
        if (model.closed.get()) {
            // emit error result
            delegate.emit(ActionResults.failure(4, action, model.invalidZipMessage))
            return
        }
        // process real action
        val cartoonAction = action as FunnyCartoonAction
        val payload = ReportParams(cartoonAction, state.imageUrl(), state.imageInfo)
        val reportFlow = EffectRequestHandler(2).load(payload, "")
        // The flow is cold: CartoonFlowJob runs only when emitAll below collects it.
        val funnyAction = flow<Result> { CartoonFlowJob(model, cartoonAction, state, reportFlow as Flow<ActionResults>).invokeSuspend(this as FlowCollector<ActionResults>) }
        delegate.emitAll(flow<Result> { CombineStateCollectBlock(funnyAction, model, state)(this) })
    }


    private suspend fun forward(value: Result) {
        if (value is Loading) {
            delegate.emit(ActionResults.loading)
            return
        }
        // Result types other than Loading and Failure are dropped. A Failure whose exception is
        // not a CombineException throws ClassCastException.
        if (value is Failure) {
            delegate.emit((value.exception as CombineException).toFailure() as Result)
        }
    }
}
