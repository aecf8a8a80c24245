package provider

import app.task2.TaskManager

/**
 * Hands out the app's shared managers.
 */
object ManagerProvider {
    @JvmStatic
    fun taskManager(): TaskManager = TaskManager.instance
}
