/*
 * Bridges a shared stream of results to a downstream collector, passing each result through an
 * AgingStateCollector bound to the view model.
 */
package app.aging

import app.result2.ActionResult
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.SharedFlow

internal class AgingFlowCollectCoroutine(
    private val sourceFlow: SharedFlow<ActionResult>,
    private val viewModel: AgingVideoViewModel,
) {
    suspend fun run(collector: FlowCollector<ActionResult>) {
        sourceFlow.collect(AgingStateCollector(collector, viewModel))
    }
}
