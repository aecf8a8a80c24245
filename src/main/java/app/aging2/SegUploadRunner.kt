/*
 * Collects upload results through SegBodyReporter in upload mode, forwarding the report flow for
 * each image URL found, or a failure otherwise.
 */
package app.aging2

import app.result2.ActionResults
import com.torvitec.video.module.action.AgingBodySegAction
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/*
 * 收集上传结果，交给 SegBodyReporter 发起后续请求。
 */
class SegUploadRunner(
    private val flow: Flow<Any?>,
    private val session: AgingVideoRecorder,
    private val action: AgingBodySegAction,
) {
    suspend fun run(collector: FlowCollector<Any?>) {
        // Passing session selects mode 0.
        flow.collect(SegBodyReporter(collector, session, action))
    }
}
