/*
 * Collects a flow through SegBodyReporter in foreground mode, so each segmentation result reaches
 * the collector as a foreground success or a failure.
 */
package app.aging2

import com.torvitec.video.module.action.AgingBodySegAction
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.Flow

/*
 * 收集分割结果，交给 SegBodyReporter 提取前景。
 */
class SegBodyRunner(
    private val flow: Flow<Any?>,
    private val action: AgingBodySegAction,
) {
    suspend fun run(collector: FlowCollector<Any?>) {
        flow.collect(SegBodyReporter(collector, action))
    }
}
