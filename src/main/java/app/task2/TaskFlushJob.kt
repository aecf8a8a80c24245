/*
 * Emits a copied list of the manager's tasks, detached from the live map.
 */
package app.task2

class TaskFlushJob(private val owner: TaskManager) {

    /**
     * 将当前所有任务的列表发送到 [TaskManager.limiter]。
     */
    suspend fun run() {
        owner.limiter.emit(owner.tasks.values.toList())
    }

}
