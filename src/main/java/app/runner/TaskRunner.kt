package app.runner

import ads.AdvertisingIdReader
import android.content.Context
import android.database.sqlite.SQLiteException
import android.os.Looper
import android.text.TextUtils
import android.util.Log
import android.view.inputmethod.InputMethodManager
import androidx.appcompat.graphics.drawable.DrawableContainerCompat
import androidx.appcompat.widget.DropDownListView
import androidx.appcompat.widget.SearchView
import androidx.appcompat.widget.Toolbar
import androidx.camera.core.AdIdStore
import androidx.room.InvalidationTracker
import androidx.sqlite.db.SimpleSQLiteQuery
import app.data.ComponentHolder
import app.device.DeviceInfo
import app.device.StatisticManager
import app.player2.PlayerEvent
import teldevex.TeldeVexManager
import callbacks.CompletionContinuation
import com.torvitec.exoplayer.player.ExoVideoTextureView
import com.torvitec.exoplayer.player.ExoVideoView
import com.torvitec.statistic.database.StatisticDatabase
import com.torvitec.video.module.gif.GifEditorActivity
import com.torvitec.video.module.setting.HistoryActivity
import com.google.android.gms.tasks.Tasks
import com.google.android.material.textfield.TextInputLayout
import installations.InstallationsProvider
import okhttp3.internal.concurrent.TaskRunner as CoreTaskRunner
import okhttp3.internal.concurrent.formatDuration
import okhttp3.internal.concurrent.log
import realtime.RealtimeStreamClient
import statistic.StatisticEntry
import tasks.ChainedContinuation
import worker.IoJob
import java.io.IOException
import java.util.Date
import java.util.logging.Level
import kotlin.math.ceil
import kotlin.math.min

/**
 * Runs one of several jobs chosen by `kind`, and `target` must be the type that kind casts it to,
 * otherwise a ClassCastException is thrown. Any kind not listed expects a RealtimeStreamClient.
 */
internal class TaskRunner(val kind: Int, val target: Any) : Runnable {

    override fun run() {
        when (kind) {
            0 -> (target as StateCollectContinuation).execute()
            1 -> {
                val tracker = target as InvalidationTracker
                // The read lock is held across the check and the query, and the finally block
                // releases it on every path.
                tracker.database.readWriteLock.readLock().lock()

                val invalidationTriggerResult: Set<Int>? = try {
                    // compareAndSet clears the pending flag, so only one run handles each refresh
                    // request.
                    if (!(tracker.ensureInitialization() && tracker.pendingRefresh.compareAndSet(true, false))) {
                        null
                    } else if (!tracker.database.openHelper.writableDatabase.inTransaction()) {
                        val db = tracker.database.openHelper.writableDatabase
                        db.beginTransaction()

                        try {
                            val invalidatedTables = collectInvalidatedTables()
                            db.setTransactionSuccessful()
                            invalidatedTables
                        } finally {
                            db.endTransaction()
                        }
                    } else {
                        null
                    }
                } catch (e: IllegalStateException) {
                    Log.e("ROOM", "Cannot run invalidation tracker. Is the db closed?", e)
                    emptySet()
                } catch (e: SQLiteException) {
                    Log.e("ROOM", "Cannot run invalidation tracker. Is the db closed?", e)
                    emptySet()
                } finally {
                    tracker.database.readWriteLock.readLock().unlock()
                }

                if (invalidationTriggerResult == null) return

                if (invalidationTriggerResult.isNotEmpty()) {

                    // Iteration holds the observerMap lock so the map cannot change underneath it.
                    synchronized(tracker.observerMap) {
                        for (entry in tracker.observerMap) {
                            entry.value.notifyByTableInvalidStatus(invalidationTriggerResult)
                        }
                    }
                }

            }
            2 -> {
                val that = target as GifEditorActivity

                if (that.exportTask != null) {
                    // The second phase fills the range from `start` to 100. For example, start 50
                    // with 30 of 60 frames done gives 75. A totalFrames of 0 makes the ratio NaN
                    // or infinite.
                    val start = Math.min(100, Math.max(0, that.viewModel.progress))

                    that.setDialogProgress((that.doneFrames.toFloat() / that.totalFrames.toFloat() * (100 - start) + start).toInt())
                } else {
                    // Without an export task, progress covers 0..50.
                    that.viewModel.progress = (that.doneFrames.toFloat() / that.totalFrames.toFloat() * 50).toInt()

                    that.setDialogProgress(that.viewModel.progress)
                }
            }
            3 -> {
                (target as IoJob).run {
                    try {
                        process()
                    } catch (e3: IOException) {
                        error = e3
                        source.index
                        e3.toString()
                    }
                }
            }
            4 -> {
                target as DrawableContainerCompat
                target.animate(true)
                target.invalidateSelf()
            }
            5 -> {
                Looper.myQueue()
                target as ComponentHolder
            }
            6 -> {
                target as Context
                // Any Throwable counts as no ad id and clears the stored value.
                val adver = try {
                    AdvertisingIdReader.getInfo(target)
                } catch (e2: IllegalStateException) {
                    e2.printStackTrace()
                    null
                } catch (e2: Exception) {
                    e2.printStackTrace()
                    null
                } catch (e2: Throwable) {
                    e2.printStackTrace()
                    null
                }

                if (adver == null) {
                    AdIdStore.googleAdId = null
                } else {
                    AdIdStore.googleAdId = adver.id
                }

                // Only a non-empty id is saved, and commit writes it synchronously.
                if (!TextUtils.isEmpty(AdIdStore.googleAdId)) {
                    TeldeVexManager.getInstance(target)
                        .getPrefs(target)
                        .edit()
                        .putString("google_ad_id", AdIdStore.googleAdId)
                        .commit()
                }

            }
            7 -> {
                target as ExoVideoTextureView

                // Progress is reported every 10 ms while updates are enabled and a player exists.
                // Reposting stops as soon as either condition fails.
                if (target.updateEnabled) {
                    val player = target.player
                    if (player != null) {
                        val exoPlayer = player.exoPlayer
                        if (exoPlayer != null) {
                            val stateListener = target.stateListener
                            if (stateListener != null) {
                                stateListener.onProgress(
                                    exoPlayer.currentPosition,
                                    player.exoPlayer?.duration ?: 0L
                                )
                            }
                            target.postDelayed(target.updateRunnable, 10L)
                        }
                    }
                }

            }
            8 -> {
                target as ExoVideoView

                if (target.updating.get()) {
                    target.player?.let {
                        it.postMessage(PlayerEvent.update_progress)
                    }
                } else {
                    // When not updating, this runnable removes itself, which ends the loop.
                    target.removeCallbacks(this)
                }

            }
            9 -> {
                target as DropDownListView

                target.mResolveHoverRunnable = null
                target.drawableStateChanged()
            }
            10 -> {
                target as SearchView.SearchAutoComplete

                if (target.mHasPendingShowSoftInputRequest) {
                    (target.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).showSoftInput(
                        target,
                        0
                    )
                    // Clearing the flag makes a pending request show the keyboard only once.
                    target.mHasPendingShowSoftInputRequest = false
                }

            }
            11 -> {
                target as Toolbar

                target.mMenuView?.let {
                    it.mPresenter?.showOverflowMenu()
                }
            }
            12 -> {
                target as HistoryActivity

                target.adapter.refresh()
            }
            13 -> {
                val time = System.currentTimeMillis()

                val that = target as StatisticEntry
                that.createTime = time

                val database =
                    StatisticManager.getInstance().database as StatisticDatabase

                // While user data has not been uploaded, a 4096 entry is inserted only after the
                // upload, so it waits for a later call.
                if (that.priority == 4096) {
                    // 是否需要上传
                    val applicationContext = DeviceInfo.getInstance().context
                    val prefs = applicationContext.applicationContext.getSharedPreferences(
                        "at_statistic",
                        Context.MODE_PRIVATE
                    )

                    if (!prefs.getBoolean("at_statistic_upload_user_data_success", false)) {
                        uploadPendingEntries(DeviceInfo.getInstance().context, database)
                        database.statisticEntryDao().insert(that)

                        return
                    }

                }

                database.statisticEntryDao().insert(that)

                uploadPendingEntries(DeviceInfo.getInstance().context, database)
            }
            14 -> {
                target as TextInputLayout

                target.endLayout.endIconView.performClick()
                target.endLayout.endIconView.jumpDrawablesToCurrentState()
            }
            15 -> drainQueue()
            else -> {
                target as RealtimeStreamClient

                if (target.canConnect()) {
                    val lastFetch = target.metadata.backoff()

                    // Inside the backoff window a retry is scheduled instead of connecting.
                    if (Date(target.clock.currentTimeMillis()).before(lastFetch.backoffEndTime)) {
                        target.retryLater()
                    } else {
                        val installations = target.installations as InstallationsProvider
                        val installationId = installations.getId()
                        val installationToken = installations.getToken()
                        // whenAllComplete finishes even if the id or token task fails, and the
                        // continuation receives both tasks.
                        val tasks = Tasks.whenAllComplete(installationId, installationToken)
                        val executor = target.executor
                        val streamTask = tasks.continueWithTask(
                            executor,
                            ChainedContinuation(target, installationId, installationToken, 17)
                        )

                        Tasks.whenAllComplete(streamTask).continueWith(
                            executor,
                            CompletionContinuation(7, target, streamTask)
                        )
                    }
                }
            }
        }
    }

    /**
     * Runs tasks until awaitTaskToRun returns null. If a task throws, this runnable is handed back
     * to the backend before the error is rethrown, so the queue keeps draining.
     */
    private fun drainQueue() {
        val taskRunner = target as CoreTaskRunner
        while (true) {
            val task = synchronized(taskRunner) {
                return@synchronized taskRunner.awaitTaskToRun()
            }
            if (task == null) {
                return
            }

            val queue = task.queue!!
            val loggable = CoreTaskRunner.logger.isLoggable(Level.FINE)
            // startNs is only meaningful when FINE logging is on.
            var startNs = -1L
            if (loggable) {
                startNs = System.nanoTime()
                log(task, queue, "starting")
            }

            try {
                try {
                    CoreTaskRunner.runTask(taskRunner, task)
                } catch (e: Throwable) {
                    // let another thread keep draining before this one fails
                    taskRunner.backend.execute(this)
                    throw e
                }
            } catch (e: Throwable) {
                if (loggable) {
                    log(task, queue, "failed a run in " + formatDuration(System.nanoTime() - startNs))
                }
                throw e
            }

            if (loggable) {
                log(task, queue, "finished run in " + formatDuration(System.nanoTime() - startNs))
            }
        }
    }

    fun collectInvalidatedTables(): Set<Int> {
        val invalidatedTableIds = mutableSetOf<Int>()
        val tracker = target as InvalidationTracker

        val cursor = tracker.database.query(
            SimpleSQLiteQuery(
                "SELECT * FROM room_table_modification_log WHERE invalidated = 1;"
            )
        )
        try {
            while (cursor.moveToNext()) {
                // Column 0 holds the table id of each row still marked invalidated.
                val tableId = cursor.getInt(0)
                invalidatedTableIds.add(tableId)
            }
        } finally {
            cursor.close()
        }

        val result = invalidatedTableIds.toSet()

        if (result.isNotEmpty()) {
            // A null statement throws IllegalStateException, which run() turns into an empty
            // result. The update runs inside the caller's transaction.
            checkNotNull(tracker.cleanupStatement)
            val statement = tracker.cleanupStatement
            requireNotNull(statement)
            statement.executeUpdateDelete()
        }

        return result
    }

    companion object {
        @JvmStatic
        fun uploadPendingEntries(
            context: Context,
            database: StatisticDatabase
        ) {
            DeviceInfo.getInstance()
            val applicationContext = context.applicationContext
            val prefs = applicationContext.getSharedPreferences(
                "at_statistic",
                Context.MODE_PRIVATE
            )

            val hasUploadedUserData =
                prefs.getBoolean("at_statistic_upload_user_data_success", false)

            var statisticEntryDao: MutableList<StatisticEntry> =
                database.statisticEntryDao().getEntries(true).toMutableList()

            // The filter uses the flag as read at the start, even if a batch below sets it.
            if (!hasUploadedUserData) {
                // 如果上次用户数据上传失败，不上传日志数据
                statisticEntryDao = statisticEntryDao.run {
                    ArrayList<StatisticEntry>().apply {
                        for (it in this@run) {
                            if (it.priority != 4096) {
                                add(it)
                            }
                        }
                    }
                }
            }

            DeviceInfo.getInstance()
            val prefs2 = context.applicationContext.getSharedPreferences(
                "at_statistic",
                Context.MODE_PRIVATE
            )
            // With no stored time, 0 is passed to getEntriesBefore.
            val lastFetchTimestamp = prefs2.getLong("at_statistic_last_upload_period_time", 0)

            val notImmediateStatisticEntries =
                database.statisticEntryDao().getEntriesBefore(false, lastFetchTimestamp)

            statisticEntryDao.addAll(
                notImmediateStatisticEntries
            )

            for (entry in statisticEntryDao) {
                entry.data
            }

            if (statisticEntryDao.size > 0) {
                // 把实体分批操作
                val batchSize = 50
                // For example, 120 entries give 3 batches of 50, 50 and 20.
                val batchCount =
                    ceil((statisticEntryDao.size * 1.0 / batchSize).toDouble()).toInt()
                for (i in 0 until batchCount) {
                    val statisticEntries: MutableList<StatisticEntry> = statisticEntryDao.subList(
                        i * batchSize,
                        min(batchSize * (i + 1), statisticEntryDao.size)
                    )

                    // A rejected batch stays in the database for the next call, and later batches
                    // are still attempted.
                    if (StatisticManager.getInstance().upload(statisticEntries)) {
                        database.statisticEntryDao().delete(*statisticEntries.toTypedArray())

                        DeviceInfo.getInstance()
                        val applicationContext = context.applicationContext
                        val prefs = applicationContext.getSharedPreferences(
                            "at_statistic",
                            Context.MODE_PRIVATE
                        )

                        val hasUploadedUserData =
                            prefs.getBoolean("at_statistic_upload_user_data_success", false)

                        if (!hasUploadedUserData) {
                            for (it in statisticEntries) {
                                if (it.priority == 65536) {
                                    DeviceInfo.getInstance()
                                    val applicationContext = context.applicationContext
                                    val prefs = applicationContext.getSharedPreferences(
                                        "at_statistic",
                                        Context.MODE_PRIVATE
                                    )
                                    val prefsEditor = prefs.edit()
                                    prefsEditor.putBoolean("at_statistic_upload_user_data_success", true)
                                    prefsEditor.apply()
                                    break
                                }
                            }
                        }
                    }
                }
            }
        }
    }

}
