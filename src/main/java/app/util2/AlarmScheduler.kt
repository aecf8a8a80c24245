package app.util2

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.SystemClock
import app.AppContextHolder

/**
 * The app's repeating alarms: each request id fires the AlarmAction.ALARM_ACTION broadcast (with
 * the id as "requestId") after its interval, eight hours unless given; the receiver schedules the
 * next one.
 */
class AlarmScheduler private constructor() {
    private val scheduled = LinkedHashSet<Int>()

    fun schedule(requestId: Int) = schedule(requestId, INTERVAL_MS)

    fun schedule(requestId: Int, intervalMs: Long) {
        val context = AppContextHolder.getAppContext()
        val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        alarmManager.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime() + intervalMs, pendingIntent(context, requestId))
        synchronized(scheduled) { scheduled.add(requestId) }
    }

    private fun pendingIntent(context: Context, requestId: Int): PendingIntent {
        val intent = Intent(AlarmAction.ALARM_ACTION).setPackage(context.packageName).putExtra("requestId", requestId)
        return PendingIntent.getBroadcast(context, requestId, intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
    }

    companion object {
        const val INTERVAL_MS = 8 * 60 * 60 * 1000L
        private val shared by lazy { AlarmScheduler() }

        @JvmStatic
        fun getInstance(): AlarmScheduler = shared

        /** Cancels every alarm scheduled so far. */
        @JvmStatic
        fun cancelAll() {
            val context = AppContextHolder.getAppContext()
            val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
            val ids = synchronized(shared.scheduled) { shared.scheduled.toList().also { shared.scheduled.clear() } }
            ids.forEach { alarmManager.cancel(shared.pendingIntent(context, it)) }
        }
    }
}
