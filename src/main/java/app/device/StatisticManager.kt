package app.device

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.SystemClock
import androidx.room.Room
import app.remote.ServiceLocator
import app.runner.TaskRunner
import com.blankj.utilcode.util.Utils
import com.torvitec.statistic.StatisticAlarmReceiver
import com.torvitec.statistic.database.StatisticDatabase
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import statistic.StatisticEntry
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicBoolean

/**
 * The statistics uploader: the entries' database, the one thread that stores and uploads them, and
 * the upload itself (the entries' JSON as one array, posted to the statistics host; the setting
 * app.server.url points it at the stand-in server). Events sent before started is set are dropped
 * (BaseStatistic.send). An alarm (StatisticAlarmReceiver) uploads what is pending every few hours.
 */
class StatisticManager private constructor() {
    @JvmField
    val started = AtomicBoolean(false)

    @JvmField
    val executor: ExecutorService = Executors.newSingleThreadExecutor()

    val database: StatisticDatabase by lazy {
        Room.databaseBuilder(Utils.getApp(), StatisticDatabase::class.java, "statistic_entry_db").build()
    }

    /** Posts the entries; true when the server took them, so they may be deleted. */
    fun upload(entries: List<StatisticEntry>): Boolean {
        val body = entries.joinToString(",", "[", "]") { it.data ?: "null" }
        val request = Request.Builder().url(UPLOAD_URL)
            .post(body.toRequestBody("application/json; charset=utf-8".toMediaType())).build()
        return try {
            ServiceLocator.createClient(UPLOAD_URL).newCall(request).execute().use { it.isSuccessful }
        } catch (e: Exception) {
            false
        }
    }

    /** Uploads the pending entries on the statistics thread, in batches. */
    fun uploadBatch(batchSize: Int, context: Context) {
        executor.submit { TaskRunner.uploadPendingEntries(context.applicationContext, database) }
    }

    /**
     * The statistics' start at launch (AppApplication): the device info gets the app context the
     * uploads read, events are kept from now on, and the first 8-hour upload alarm is set.
     */
    fun init(context: Context) {
        DeviceInfo.getInstance().context = context.applicationContext
        started.set(true)
        scheduleAlarm(context, 50, 28800000L)
    }

    /** Sets the alarm that runs the next upload after delayMillis, with the same batch size. */
    fun scheduleAlarm(context: Context, batchSize: Int, delayMillis: Long) {
        val intent = Intent(ACTION).setClass(context, StatisticAlarmReceiver::class.java).putExtra("batch_size", batchSize)
        val pending = PendingIntent.getBroadcast(
            context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
        val alarms = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        alarms.set(AlarmManager.ELAPSED_REALTIME, SystemClock.elapsedRealtime() + delayMillis, pending)
    }

    companion object {
        const val ACTION = "com.torvitec.statistic.action."
        const val UPLOAD_URL = "https://statistic.api-host.example/statistic/upload"

        private val shared by lazy { StatisticManager() }

        @JvmStatic
        fun getInstance(): StatisticManager = shared
    }
}
