/*
 * Queries the server for each unfinished task and hands changed results to HelperUtils.startTask.
 * requestCounter tracks outstanding queries: it rises before each query and falls on failure or
 * after a handled response. The refreshing flag is raised when the counter is positive and not
 * already refreshing, and cleared once the counter reaches zero or below, each time followed by
 * refresh().
 */
package app.history

import com.torvitec.video.common.network.body.TaskQueryBody
import com.torvitec.video.common.network.dto.TaskCreateResult
import com.torvitec.video.data.bean.TaskData
import app.remote.ServiceLocator
import app.remote.queryTask
import app.helper.HelperUtils

class PollTaskStatusLambda(
    private val viewModel: NotificationViewModel,
    private val scope: kotlinx.coroutines.CoroutineScope
) {
    suspend operator fun invoke() {
        viewModel.requestCounter.set(0)
        for (task in viewModel.items) {
            val taskResult = task.taskResult
            // Tasks with status 3 are skipped and never touch the counter.
            if (taskResult?.status == 3) {
                continue
            }
            task.getTaskIdString()
            task.taskResult?.status
            viewModel.requestCounter.incrementAndGet()
            if (!viewModel.refreshing) {
                viewModel.refreshing = true
                viewModel.refresh()
            }
            runCatching {
                val api = ServiceLocator.getTaskApi()
                val type = task.validateAgingType()
                val typeForFilter = task.validateAgingType()
                val id = task.getTaskId()
                api.queryTask(TaskQueryBody(id))
            }.onFailure {
                task.getTaskIdString()
                if (viewModel.requestCounter.decrementAndGet() <= 0) {
                    viewModel.refreshing = false
                    viewModel.refresh()
                }
            }.onSuccess { response ->
                handleResponse(task, response)
            }
        }
        // This trailing decrement also clears the flag when no task was queried, since the counter
        // goes from 0 to -1.
        if (viewModel.requestCounter.decrementAndGet() <= 0) {
            viewModel.refreshing = false
            viewModel.refresh()
        }
    }

    private fun handleResponse(task: TaskData, response: TaskCreateResult) {
        val updatedResult = response.data
        val existingStatus = updatedResult?.status
        // Only a status that differs from the task's state triggers startTask, with a copy
        // carrying the new result.
        if (existingStatus != task.state) {
            val newTask = TaskData.withTaskResult(task, response.data)
            HelperUtils.getDefaultInstance().startTask(newTask, null)
        }
        if (viewModel.requestCounter.decrementAndGet() <= 0) {
            viewModel.refreshing = false
            viewModel.refresh()
        }
    }
}
