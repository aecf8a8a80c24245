package app.funny.cartoon

import app.result2.Result
import com.torvitec.video.module.action.FunnyFaceAction
import com.torvitec.video.module.face.viewmodel.CombineState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * Collects [upstream] with a [FunnyFaceResultCollector] that emits into the returned flow.
 */
fun funnyFaceResultFlow(
    upstream: Flow<Result>,
    viewModel: FunnyFaceViewModel,
    action: FunnyFaceAction,
    combineState: CombineState,
): Flow<Result> = flow {
    // Upstream is collected anew for each collector of the returned flow. Results are emitted in
    // upstream order.
    upstream.collect(FunnyFaceResultCollector(viewModel, action, combineState, this))
}
