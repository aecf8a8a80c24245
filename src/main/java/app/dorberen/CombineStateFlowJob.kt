/*
 * Collects the given flow through a FakeVideoStateCollector, which sends each successful
 * FakeVideoState to the view model's renderFlow and forwards everything else unchanged.
 */
package app.dorberen

import com.torvitec.video.module.face.viewmodel.CombineState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class CombineStateFlowJob(
    private val flow: Flow<Any?>,
    private val context: DorbeRenBlendViewModel,
    private val state: CombineState,
) {
    suspend operator fun invoke(collector: FlowCollector<Any?>) {
        flow.collect(FakeVideoStateCollector(collector, context, state))
    }
}
