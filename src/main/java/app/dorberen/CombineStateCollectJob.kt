/*
 * Collects the given flow through a kind 0 CombineStateMapper, so each successful path string
 * comes back out wrapped in a FakeVideoState.
 */
package app.dorberen

import com.torvitec.video.module.face.viewmodel.CombineState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class CombineStateCollectJob(
    private val flow: Flow<Any?>,
    private val state: CombineState,
) {
    suspend operator fun invoke(collector: FlowCollector<Any?>) {
        flow.collect(CombineStateMapper(collector, state, 0))
    }
}
