package app.funny.cartoon

import app.dorberen.CombineStateMapper
import app.result2.Result
import com.torvitec.video.module.face.viewmodel.CombineState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flow

/**
 * Collects [upstream] with a [CombineStateMapper] that emits into the returned flow.
 */
fun actionStateFlow(
    upstream: Flow<Any?>,
    combineState: CombineState,
): Flow<Result> = flow {
    // The mapper writes into this flow, so its output becomes the returned flow.
    @Suppress("UNCHECKED_CAST")
    upstream.collect(CombineStateMapper(this as FlowCollector<Any?>, combineState, 2))
}
