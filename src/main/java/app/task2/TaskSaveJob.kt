/*
 * Wraps one task so TaskManager.saveTask can be run later as a job.
 */
package app.task2

import com.torvitec.video.data.bean.TaskData

class TaskSaveJob(
    private val manager: TaskManager,
    private val task: TaskData,
    private val key: String
) {
    suspend fun run() {
        manager.saveTask(task)
    }
}
