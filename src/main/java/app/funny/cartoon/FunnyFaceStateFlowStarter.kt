package app.funny.cartoon

import app.result2.Result
import com.torvitec.video.module.face.viewmodel.CombineState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * Collects [upstream] with a [FunnyFaceStateCollector] that emits into the returned flow.
 */
fun funnyFaceStateFlow(
    upstream: Flow<Result>,
    viewModel: FunnyFaceViewModel,
    combineState: CombineState,
): Flow<Result> = flow {
    // Each collection of the returned flow collects upstream once more and builds a new collector.
    upstream.collect(FunnyFaceStateCollector(this, viewModel, combineState))
}
