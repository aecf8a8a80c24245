/*
 * Collects the result flow through an AgingEmitCollector in mode 0, so each value is handled as a
 * combine result before it reaches the given collector.
 */
package app.aging2

import app.result2.ActionResult
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class AgingCollectJob(
    private val flow: Flow<ActionResult>,
    private val viewModel: AgingVideoRecorder,
) {
    suspend fun run(collector: FlowCollector<ActionResult>) {
        val emitCollector = AgingEmitCollector(collector, viewModel, 0)
        flow.collect(emitCollector)
    }
}
