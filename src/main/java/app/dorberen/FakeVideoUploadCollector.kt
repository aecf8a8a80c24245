/*
 * Adapts an upstream stream of results for a downstream collector. Failures and idle states are
 * translated into their own results. Each CartoonSuccess carrying a CombineState with a non-empty
 * image URL starts a video job, and that job's updates are forwarded downstream. Any other value,
 * and a success with a null state, produce nothing downstream.
 */
package app.dorberen

import app.result2.ActionResults
import app.result2.CartoonSuccess
import app.result2.Failure
import app.result2.IdleState
import app.result2.Result
import com.torvitec.video.common.network.body.TemplateToVideoRequestBody
import com.torvitec.video.module.action.VideoDorbeRenAction
import com.torvitec.video.module.face.viewmodel.CombineException
import com.torvitec.video.module.face.viewmodel.CombineState
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow

class FakeVideoUploadCollector(
    private val collector: FlowCollector<Any?>,
    private val holder: DorbeRenBlendViewModel
) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        if (value !is CartoonSuccess) {
            if (value is Failure) {
                // The failure's exception must be a CombineException, otherwise the cast throws.
                collector.emit((value.exception as CombineException).toFailure())
                return
            }
            if (value is IdleState) {
                collector.emit(ActionResults.idle)
            }
            return
        }

        val data = (value.state ?: return) as CombineState
        val action = data.action
        // An empty image URL ends handling of this value with a failure result of code 4 instead
        // of starting the job.
        if ((data.imageUrl()).isEmpty()) {
            collector.emit(ActionResults.failure(
                4, action, "upload img is null"
            ))
            return
        }
        // The action must be a VideoDorbeRenAction; otherwise this cast throws.
        action as VideoDorbeRenAction
        TemplateToVideoRequestBody(0, "", data.imageUrl(), action.tag ?: "").also { body ->
            flow(DorbeRenJob(action, body, holder)).apply {
                val job = flow(CombineStateFlowJob(
                    flow = this,
                    context = holder,
                    state = data
                )::invoke)
                // emitAll suspends until the combined job flow completes, so the next upstream
                // value is not handled until this job finishes.
                collector.emitAll(job)
            }
        }
    }

}
