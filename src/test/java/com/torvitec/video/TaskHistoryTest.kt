package com.torvitec.video

import app.util2.ViewUtils
import android.content.Intent
import android.os.Looper
import app.helper.HelperUtils
import app.remote.ServiceLocator
import app.subscribe.binding.ActivityHistoryBinding
import com.torvitec.video.activity.SettingActivity
import com.torvitec.video.activity.TemplateDetailsActivity
import com.torvitec.video.common.network.body.LifespanVideoBody
import com.torvitec.video.common.network.body.ModelPresetData
import com.torvitec.video.common.network.body.TaskCancelBody
import com.torvitec.video.common.network.body.TaskCreateBody
import com.torvitec.video.data.bean.TaskData
import com.torvitec.video.module.aging.AgingVideoActivity
import com.torvitec.video.module.aging.AgingVideoState
import com.torvitec.video.module.home.bean.ModuleContentBean
import com.torvitec.video.module.setting.HistoryActivity
import databinding.SettingBinding
import com.google.gson.Gson
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import com.torvitec.video.EffectSteps.idleUntil
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import server.StandInServer
import java.time.Duration

/** The task history lists the app's cloud tasks and opens a finished one's video or a failed one's template. */
@RunWith(RobolectricTestRunner::class)
class TaskHistoryTest {
    private val app = RuntimeEnvironment.getApplication()

    /** The click throttle (ViewUtils.allowClick) is one per JVM: a last click from another test's clock is forgotten before and after each test. */
    @org.junit.Before
    @org.junit.After
    fun resetClickThrottle() {
        ViewUtils::class.java.getDeclaredField("lastClickTime").apply { isAccessible = true }.setLong(ViewUtils, 0L)
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** The aging-video card's module content (as the server's module config gives it). */
    private val template = Gson().fromJson(
        "{\"contentInfo\":{\"name\":\"Aging video\",\"mapid\":131317,\"preview\":\"https://example.invalid/p.jpg\",\"videoUrl\":\"https://example.invalid/v.mp4\"}}",
        ModuleContentBean::class.java
    )

    /** As AgingTaskCreateCoroutine does: the server creates the aging-video task, the shared TaskManager keeps it. */
    private fun createAgingTask(): TaskData = runBlocking {
        val body = TaskCreateBody(LifespanVideoBody(usrImgList = listOf("https://example.invalid/face.jpg")))
        val result = ServiceLocator.apiService
            .createTask("YOUR_APP_KEY", "test", System.currentTimeMillis(), body.graphicsType, body)!!.requireData()
        val task = TaskData(
            result.taskId!!, "aging_video", ModelPresetData(template, body.graphicsParam as LifespanVideoBody),
            null, result, null, null, null, -1, "", System.currentTimeMillis()
        )
        HelperUtils.getDefaultInstance().saveTask(task)
        task
    }

    /** Finished task → AgingVideoActivity with its result; a task the server ended as failed → its template details. */
    @Test
    fun historyOpensFinishedAndFailedTasks() {
        val server = StandInServer.start()
        val manager = HelperUtils.getDefaultInstance()
        val done = createAgingTask()
        val failed = createAgingTask()
        runBlocking { ServiceLocator.apiService.cancelTask("YOUR_APP_KEY", "test", System.currentTimeMillis(), 62, TaskCancelBody(failed.taskId)) }
        // The home screen's TaskPollJob queries each open task until the server ends it.
        idleUntil(15, "both tasks ended") {
            runBlocking { manager.queryTaskStatus({}, { e, _ -> throw e }, {}) }
            manager.tasks[done.taskIdString]?.getTaskStatus() == 3 && manager.tasks[failed.taskIdString]?.getTaskStatus() == 4
        }

        // The settings' history row opens the screen.
        val setting = Robolectric.buildActivity(SettingActivity::class.java, Intent(app, SettingActivity::class.java)).setup().get()
        (setting.binding as SettingBinding).labelGeneral.performClick()
        val controller = Robolectric.buildActivity(HistoryActivity::class.java, shadowOf(app).nextStartedActivity).setup()
        val history = controller.get()
        val b = history.binding as ActivityHistoryBinding
        idleUntil(15, "the history list") { history.adapter.itemCount == 2 }
        assertEquals(android.view.View.GONE, b.groupLayoutEdit.visibility)

        fun openRow(task: TaskData): Intent {
            val position = history.adapter.currentList.indexOfFirst { it.taskId == task.taskId }
            b.rv.scrollToPosition(position)
            b.rv.measure(0, 0)
            b.rv.layout(0, 0, 1080, 4000)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
            b.rv.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
            idle()
            return shadowOf(app).nextStartedActivity
        }
        val video = openRow(done)
        assertEquals(AgingVideoActivity::class.java.name, video.component!!.className)
        val state = video.getSerializableExtra("extra_result") as AgingVideoState
        assertEquals(manager.tasks[done.taskIdString]!!.taskData!!.resultUrl, state.title)

        val template = openRow(failed)
        assertEquals(TemplateDetailsActivity::class.java.name, template.component!!.className)
        assertTrue(server.tasks[failed.taskId]!!.status() == 4)
        // Leaving the screen clears its view model, which takes it off the event bus (one per JVM).
        controller.pause().stop().destroy()
    }
}
