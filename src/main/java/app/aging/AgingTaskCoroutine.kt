/*
 * Turns the aging action's module id into a task key and, when the shared task manager holds that
 * task, cancels it with the arguments true and 200.
 */
package app.aging

import app.helper.HelperUtils
import app.task2.TaskManager

import com.torvitec.video.data.bean.TaskData
import com.torvitec.video.module.action.AgingVideoAction

import kotlinx.coroutines.CoroutineScope

/**
 * 按 action 的任务 id 查找已缓存的任务，存在时取消并清理该任务。
 */
class AgingTaskCoroutine(private val action: AgingVideoAction) {
    suspend fun run(scope: CoroutineScope) {
        val manager: TaskManager = HelperUtils.getDefaultInstance()
        // A null or non-numeric moduleId falls back to 0, so the lookup uses key "0"; for example
        // "42" becomes key "42".
        val taskId: Long = action.moduleId?.toLongOrNull() ?: 0L
        val data = manager.tasks.get(taskId.toString()) as TaskData?
        if (data != null) {
            manager.cancelTask(data, true, 200L)
        }
    }
}
