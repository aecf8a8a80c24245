package app.task2

class TaskPollJob(private val owner: TaskManager) {

    /**
     * 调用 [TaskManager.queryTaskStatus]，传入三个回调。
     */
    suspend fun run() {
        // The three callbacks do nothing: the manager itself stores each updated task.
        owner.queryTaskStatus({ }, { _, _ -> }, { })
    }

}
