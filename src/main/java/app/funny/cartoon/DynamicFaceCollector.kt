package app.funny.cartoon

import app.result2.ActionResults
import app.result2.CartoonSuccess
import app.result2.Failure
import app.result2.Loading
import com.torvitec.video.common.network.body.DynamicFaceBody
import com.torvitec.video.module.action.DynamicFaceAction
import com.torvitec.video.module.face.viewmodel.CombineException
import com.torvitec.video.module.face.viewmodel.CombineState
import kotlinx.coroutines.flow.FlowCollector

/**
 * Collects the uploaded photos of [viewModel] into [collector]: a success (CombineState) runs the
 * dynamic face request of its action on the photo's URL, loading passes on as loading and a failure
 * (it carries a CombineException) as its failure state; anything else is dropped.
 */
class DynamicFaceCollector(
    private val collector: FlowCollector<Any?>,
    private val viewModel: DynamicFaceViewModel,
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        val state = (value as? CartoonSuccess)?.state
        if (state != null) {
            // Throws unless the success holds a CombineState of a DynamicFaceAction.
            val combineState = state as CombineState
            val action = combineState.action as DynamicFaceAction
            DynamicFaceLoader(DynamicFaceBody(combineState.imageUrl()), action).invokeSuspend(collector)
            return
        }
        when (value) {
            is Loading -> collector.emit(ActionResults.loading)
            is Failure -> collector.emit((value.exception as CombineException).toFailure())
            else -> Unit
        }
    }
}
