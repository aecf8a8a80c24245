package app.aging2

import com.torvitec.video.module.action.AgingBodySegAction
import kotlinx.coroutines.flow.FlowCollector
import la.P_2

/*
 * 收集分割结果，交给 SegBodyReporter 提取前景。
 */
class SegBodyRunner(
    private val flow: P_2,
    private val action: AgingBodySegAction,
) {
    suspend fun run(collector: FlowCollector<Any?>) {
        // The two-argument constructor selects mode 1, which only extracts the foreground.
        flow.collect(SegBodyReporter(collector, action))
    }
}
