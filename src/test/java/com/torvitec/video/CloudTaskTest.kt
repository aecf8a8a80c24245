package com.torvitec.video

import app.remote.ServiceLocator
import app.task2.TaskManager
import com.torvitec.video.common.network.body.LifespanVideoBody
import com.torvitec.video.common.network.body.TaskCreateBody
import com.torvitec.video.data.bean.TaskData
import kotlinx.coroutines.delay
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import server.StandInServer

/** J47: cloud tasks through the app's TaskManager, answered by the stand-in server. */
@RunWith(RobolectricTestRunner::class)
class CloudTaskTest {
    @Test
    fun taskIsPolledToItsEndAndAnotherIsCancelled() = runBlocking {
        val server = StandInServer.start()
        val manager = TaskManager()
        val task = create(manager)
        val other = create(manager)

        manager.cancelTask(other, true, null)
        assertEquals(4, server.tasks[other.taskId]!!.status())
        assertNull(manager.tasks[other.taskIdString])

        // As TaskPollJob does from the home screen, until the task's result is saved.
        withTimeout(10_000) {
            while (manager.tasks[task.taskIdString]?.taskData == null) {
                manager.queryTaskStatus({}, { e, _ -> throw e }, {})
                delay(200)
            }
        }
        assertEquals(3, manager.tasks[task.taskIdString]!!.getTaskStatus())
        assertEquals("https://example.invalid/face.jpg", manager.tasks[task.taskIdString]!!.taskData!!.resultUrl)
    }

    /** As AgingTaskCreateCoroutine does: the server creates the task, TaskManager keeps it. */
    private suspend fun create(manager: TaskManager): TaskData {
        val body = TaskCreateBody(LifespanVideoBody(usrImgList = listOf("https://example.invalid/face.jpg")))
        val result = ServiceLocator.apiService
            .createTask("YOUR_APP_KEY", "test", System.currentTimeMillis(), body.graphicsType, body)!!.requireData()
        val task = TaskData(result.taskId!!, "aging_video", null, null, result, null, null, null, -1, "", System.currentTimeMillis())
        manager.saveTask(task)
        return task
    }
}
