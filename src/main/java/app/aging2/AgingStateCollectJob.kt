/*
 * Collects the result flow through an AgingEmitCollector in mode 1, so successes become merge jobs
 * and other values pass straight to the given collector.
 */
package app.aging2

import app.result2.ActionResult
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class AgingStateCollectJob(
    private val flow: Flow<ActionResult>,
    private val viewModel: AgingVideoRecorder,
) {
    suspend fun run(collector: FlowCollector<ActionResult>) {
        val emitCollector = AgingEmitCollector(collector, viewModel, 1)
        flow.collect(emitCollector)
    }
}
