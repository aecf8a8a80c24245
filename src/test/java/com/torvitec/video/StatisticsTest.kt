package com.torvitec.video

import android.app.AlarmManager
import android.os.Looper
import android.os.SystemClock
import app.device.StatisticManager
import com.torvitec.statistic.StatisticAlarmReceiver
import com.torvitec.statistic.bean.LaunchStatisticFactory
import org.junit.Assert.assertEquals
import com.torvitec.video.EffectSteps.idleUntil
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import server.StandInServer
import java.time.Duration

/** Statistics events go through Room to the statistics server; the 8-hour alarm uploads and re-arms itself. */
@RunWith(RobolectricTestRunner::class)
class StatisticsTest {
    private val ctx = RuntimeEnvironment.getApplication()

    /** A launch statistic (as the remote-settings load sends it) is stored and uploaded at once; the start's alarm fires StatisticAlarmReceiver, which sets the next one 8 hours on. */
    @Test
    fun launchStatisticIsUploadedAndTheAlarmRepeats() {
        val server = StandInServer.start()
        val before = server.statistics.size
        LaunchStatisticFactory.createLaunchStatistic(ctx).send()
        idleUntil(15, "the statistics upload") { server.statistics.drop(before).any { it.contains("\"pn\":1") } }
        idleUntil(15, "the uploaded entries leave the database") {
            StatisticManager.getInstance().executor.submit<Int> {
                StatisticManager.getInstance().database.statisticEntryDao().getEntries(true).size
            }.get() == 0
        }

        val alarms = shadowOf(ctx.getSystemService(AlarmManager::class.java))
        val first = alarms.scheduledAlarms.single { shadowOf(it.operation).savedIntent.component?.className == StatisticAlarmReceiver::class.java.name }
        assertEquals(28_800_000.0, (first.triggerAtTime - SystemClock.elapsedRealtime()).toDouble(), 60_000.0)
        alarms.fireAlarm(first)
        shadowOf(Looper.getMainLooper()).idle()
        val next = alarms.scheduledAlarms.single { shadowOf(it.operation).savedIntent.component?.className == StatisticAlarmReceiver::class.java.name }
        assertEquals(50, shadowOf(next.operation).savedIntent.getIntExtra("batch_size", 0))
        assertEquals(28_800_000.0, (next.triggerAtTime - SystemClock.elapsedRealtime()).toDouble(), 60_000.0)
    }
}
