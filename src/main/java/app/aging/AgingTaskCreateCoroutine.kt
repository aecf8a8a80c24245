/*
 * Creates a remote aging-video task from a prepared body, saves it locally and emits one result.
 * The request runs inside runCatching, which keeps the error message and stack trace for the
 * failure path. On success an optional module step runs on the IO dispatcher before a
 * CartoonSuccess is emitted; otherwise failure code 4 is emitted.
 */
package app.aging

import app.helper.HelperUtils
import app.remote.ServiceLocator
import app.result2.ActionResult
import app.result2.ActionResults
import app.result2.CartoonSuccess
import device.info.DeviceInfo
import app.AppContextHolder
import com.torvitec.video.common.network.body.LifespanVideoBody
import com.torvitec.video.common.network.body.ModelPresetData
import com.torvitec.video.common.network.body.TaskCreateBody
import com.torvitec.video.data.bean.TaskData
import com.torvitec.video.module.action.AgingVideoAction
import com.torvitec.video.module.aging.AgingVideoState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext

internal class AgingTaskCreateCoroutine(
    private val action: AgingVideoAction,
    private val body: TaskCreateBody,
    private val viewModel: AgingVideoViewModel,
) {
    suspend fun run(collector: FlowCollector<ActionResult>) {
        var errorMessage: String? = null
        var errorDetail = ""
        // Only a created task that carries a task id counts as success.
        val taskResult =
            runCatching {
                // reportEffect runs before the request, so it is recorded even when the call
                // throws.
                action.reportEffect()
                val api = ServiceLocator.apiService
                val taskType = body.graphicsType
                api.createTask(
                    "NC5RIGqS5nNqDxq96grH",
                    DeviceInfo.getDeviceId(AppContextHolder.getAppContext()),
                    System.currentTimeMillis(),
                    taskType,
                    body,
                )
            }.onFailure { error ->
                errorMessage = error.message
                // The full stack trace goes to reportFailure; only the message reaches the emitted
                // failure.
                errorDetail = error.stackTraceToString()
            }
                .getOrNull()
                ?.requireData()
                ?.takeIf { it.taskId != null }
        if (taskResult != null) {
            action.reportSuccess()
            // The cast assumes the body wraps a LifespanVideoBody, as the state collector builds
            // it.
            val lifespanBody = body.graphicsParam as LifespanVideoBody
            val data =
                ModelPresetData(action.moduleContent, lifespanBody)
            // The task is stored under the returned task id with type aging_video and the current
            // time, and it is saved before any result is emitted.
            val task = TaskData(
                taskResult.taskId!!,
                "aging_video",
                data,
                null,
                taskResult,
                null,
                null,
                null,
                -1,
                "",
                System.currentTimeMillis(),
            )
            HelperUtils.getDefaultInstance().saveTask(task)
            // With a module id, AgingTaskCoroutine runs on the IO dispatcher and the id is cleared
            // afterwards, so a later run on the same action skips that step; without one there is
            // only a 200 ms pause.
            if (action.moduleId == null) {
                delay(200L)
            } else {
                withContext(Dispatchers.IO) {
                    AgingTaskCoroutine(action).run(this)
                }
                action.moduleId = null
            }
            // A missing process result becomes an empty path rather than a failure.
            val state = AgingVideoState(taskResult.processResult ?: "", viewModel.imagePath, taskResult, false)
            collector.emit(CartoonSuccess(state))
            return
        }
        action.reportFailure(errorDetail)
        // A thrown error without a message, or a response without a task id, is reported as
        // Unknown error.
        val err = errorMessage ?: "Unknown error"
        collector.emit(ActionResults.failure(4, action, err))
    }
}
