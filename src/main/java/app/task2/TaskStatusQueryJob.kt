/*
 * Asks the server for one task's status and, when it differs from the stored status, hands the
 * updated task to startTask. Before that, a toast is shown if the updated task passes
 * isResultCode3 or isResultCode4, notify is on, and its id is not in pendingIds.
 */
package app.task2

import android.content.res.Resources
import app.remote.ServiceLocator
import app.remote.qryTaskStatus
import com.blankj.utilcode.util.Utils
import toast.ToastUtils
import com.torvitec.video.R
import com.torvitec.video.common.network.body.TaskQueryBody
import com.torvitec.video.common.network.dto.TaskResultDTO
import com.torvitec.video.data.bean.TaskData

class TaskStatusQueryJob(
    private val task: TaskData,
    private val notify: Boolean,
    private val owner: TaskManager
) {
    suspend fun run() {
        val data = task
        // Any exception from the lookup, validation or request is caught, and on failure the job
        // does nothing.
        val result = runCatching {
            val api = ServiceLocator.getApiConfig()
            data.validateAgingType()
            data.validateAgingType()
            api.qryTaskStatus(TaskQueryBody(data.taskId))
        }
        result.exceptionOrNull()
        if (result.isSuccess) {
            val response = result.getOrThrow()
            response.data.toString()
            val status: Int? = (response.data as TaskResultDTO?)?.status
            val currentStatus: Int? = data.taskResult?.status
            // Only status is compared: an equal status skips the update even if other result
            // fields changed, while null against non-null counts as a change.
            if (status != currentStatus) {
                val updated = TaskData.withTaskResult(data, response.data as TaskResultDTO?)
                if ((updated.isResultCode3() || updated.isResultCode4()) && notify && !owner.pendingIds.contains(updated.taskIdString)) {
                    val message = try {
                        Utils.getApp().getString(R.string.string_task_finished_notify)
                    } catch (e: Resources.NotFoundException) {
                        e.printStackTrace()
                        R.string.string_task_finished_notify.toString()
                    }
                    ToastUtils.show(1, message)
                }
                owner.startTask(updated, "updateTaskSuc")
            }
        }
    }
}
