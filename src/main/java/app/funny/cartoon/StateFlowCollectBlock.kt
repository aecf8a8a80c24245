/*
 * Collects an untyped flow through a CombineStateMapper bound to the combine state with argument
 * 1. The mapper emits its output into the result collector, which the unchecked cast lets it
 * reach.
 */
package app.funny.cartoon

import com.torvitec.video.module.face.viewmodel.CombineState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import app.dorberen.CombineStateMapper
import app.result2.Result

internal class StateFlowCollectBlock(
    private val flow: Flow<Any?>,
    private val state: CombineState,
) {

    suspend operator fun invoke(collector: FlowCollector<Result>) {
        @Suppress("UNCHECKED_CAST")
        flow.collect(CombineStateMapper(collector as FlowCollector<Any?>, state, 1))
    }
}
