/*
 * Flow body that emits the given state's path once and then completes, giving a single-item flow.
 */
package app.norbevel

import com.torvitec.video.module.muscle.NorbeVelState
import kotlinx.coroutines.flow.FlowCollector

class NorbeVelStateEmitter(
    private val state: NorbeVelState
) : suspend (FlowCollector<Any?>) -> Unit {
    override suspend fun invoke(collector: FlowCollector<Any?>) {
        collector.emit(state.path)
    }
}
