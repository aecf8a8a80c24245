/*
 * Connects an upstream result flow to AgingSegCollector, so each result is turned into an aging
 * segmentation state before reaching the given collector.
 */
package app.aging2

import app.result2.ActionResults
import com.torvitec.video.module.action.AgingBodySegAction
import com.torvitec.video.module.face.viewmodel.CombineState
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.Flow

/*
 * 收集上游结果，交给 AgingSegCollector 生成老化分割状态后发往下游。
 */
class AgingSegRunner(
    private val flow: Flow<ActionResults>,
    private val session: AgingVideoRecorder,
    private val action: AgingBodySegAction,
    private val state: CombineState,
) {
    suspend fun run(collector: FlowCollector<ActionResults>) {
        // Each run wraps the collector in a new AgingSegCollector and suspends until the upstream
        // flow completes.
        flow.collect(AgingSegCollector(collector, session, action, state))
    }
}
