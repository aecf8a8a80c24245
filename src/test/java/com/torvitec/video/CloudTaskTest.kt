/*
 * Drives the app's TaskManager against StandInServer along three paths: a task polled to
 * completion while a second is cancelled, a push token held pending until the device has a
 * validated network, and a new messaging token arriving through the manifest's messaging service.
 * The create helper posts a task through the API service and saves it in the given manager, so
 * every check on manager.tasks reads what create stored. Each token gets a nanoTime suffix so
 * counts over the server's recorded tokens match only this run's uploads.
 */
package com.torvitec.video

import app.remote.ServiceLocator
import app.task2.TaskManager
import app.task2.TaskRetryJob
import android.content.Intent
import android.net.ConnectivityManager
import com.google.firebase.messaging.FirebaseMessagingService
import device.info.DeviceInfo
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import android.net.NetworkCapabilities
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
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

/** Cloud tasks through the app's TaskManager, answered by the stand-in server. */
@RunWith(RobolectricTestRunner::class)
class CloudTaskTest {
    @Test
    fun taskIsPolledToItsEndAndAnotherIsCancelled() = runBlocking {
        val server = StandInServer.start()
        val manager = TaskManager()
        val task = create(manager)
        val other = create(manager)

        // Cancelling other must leave the server's record for it at status 4 and drop it from
        // manager.tasks, while the first task stays tracked.
        manager.cancelTask(other, true, null)
        assertEquals(4, server.tasks[other.taskId]!!.status())
        assertNull(manager.tasks[other.taskIdString])

        // As TaskPollJob does from the home screen, until the task's result is saved.
        withTimeout(10_000) {
            // Polls until the manager holds result data for the task; the error callback rethrows
            // so a failed query fails the test instead of looping, and withTimeout caps the 200 ms
            // polls at 10 s.
            while (manager.tasks[task.taskIdString]?.taskData == null) {
                manager.queryTaskStatus({}, { e, _ -> throw e }, {})
                delay(200)
            }
        }
        // The saved result must have status 3 and the same image URL that create put in the
        // request body.
        assertEquals(3, manager.tasks[task.taskIdString]!!.getTaskStatus())
        assertEquals("https://example.invalid/face.jpg", manager.tasks[task.taskIdString]!!.taskData!!.resultUrl)
    }

    /** Offline, the push token is kept pending; online, it goes to the server once per user (TaskRetryJob → UserTokenUploadJob). */
    @Test
    fun pushTokenIsUploadedOncePerUser() = runBlocking {
        val server = StandInServer.start()
        val manager = TaskManager()
        val token = "token-" + System.nanoTime()
        // With no validated network the job must not upload: it keeps the token and user as a pair
        // for later, and the server records nothing.
        TaskRetryJob(manager, null, "user-1", token).run()
        assertEquals(Pair(token, "user-1"), manager.pendingTokenUpload.get())
        assertEquals(0, server.pushTokens.count { it == token })

        // The device comes online (a validated internet connection).
        val connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)!!
        val capabilities = ShadowNetworkCapabilities.newInstance()
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
        // Giving the active network internet and validated capabilities is what turns the next run
        // into an upload.
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, capabilities)
        TaskRetryJob(manager, null, "user-1", token).run()
        assertEquals(listOf(token), server.pushTokens.filter { it == token })
        assertNull(manager.pendingTokenUpload.get())
        // A third run, with nothing pending, must not send the same token again, so the server's
        // count stays at one.
        TaskRetryJob(manager, null, "user-1", token).run()
        assertEquals(1, server.pushTokens.count { it == token })
    }

    /** A new messaging token, handed to the service the manifest registers for messaging events, reaches the server for the device's user. */
    @Test
    fun newMessagingTokenIsUploadedForTheUser() {
        val server = StandInServer.start()
        val app = RuntimeEnvironment.getApplication()
        val connectivity = app.getSystemService(ConnectivityManager::class.java)!!
        val capabilities = ShadowNetworkCapabilities.newInstance()
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, capabilities)

        // As Firebase Messaging does: the app's MESSAGING_EVENT service gets the new token.
        val event = Intent("com.google.firebase.MESSAGING_EVENT").setPackage(app.packageName)
        // single() fails the test unless exactly one service answers the messaging event action;
        // its class name is then loaded and created through Robolectric.
        val name = app.packageManager.queryIntentServices(event, 0).single().serviceInfo.name
        val service = Robolectric.buildService(Class.forName(name) as Class<FirebaseMessagingService>).create().get()
        val token = "token-" + System.nanoTime()
        service.handleIntent(Intent("com.google.firebase.messaging.NEW_TOKEN").putExtra("token", token))
        // The upload happens off the calling thread, so the test waits up to 10 s before checking
        // that the server tied the token to DeviceInfo's user id.
        assertTrue(EffectSteps.waitFor(10_000) { token in server.pushTokens })
        assertEquals(DeviceInfo.getUserId(app), server.pushTokenUsers[token])
    }

    /** As AgingTaskCreateCoroutine does: the server creates the task, TaskManager keeps it. */
    private suspend fun create(manager: TaskManager): TaskData {
        val body = TaskCreateBody(LifespanVideoBody(usrImgList = listOf("https://example.invalid/face.jpg")))
        val result = ServiceLocator.apiService
            .createTask("YOUR_APP_KEY", "test", System.currentTimeMillis(), body.graphicsType, body)!!.requireData()
        // saveTask makes the task visible in manager.tasks under its string id, the map both the
        // cancel and polling checks read.
        val task = TaskData(result.taskId!!, "aging_video", null, null, result, null, null, null, -1, "", System.currentTimeMillis())
        manager.saveTask(task)
        return task
    }
}
