/*
 * Runnable that does one of three jobs picked by `kind`. Kind 7 reports the playback progress of
 * an ExoVideoTextureView and posts the view's updateRunnable again after 10 ms. Kind 8 posts a
 * progress message to an ExoVideoView's player or unhooks itself. Kind 13 stores a StatisticEntry
 * and then uploads pending entries. The upload in the companion reads the at_statistic preferences
 * to decide whether priority-4096 entries may go out yet, sends entries in batches of 50, deletes
 * each batch once it is accepted, and sets the success flag when an accepted batch held a
 * priority-65536 entry.
 */
package app.runner

import android.content.Context
import app.device.DeviceInfo
import app.device.StatisticManager
import app.player2.PlayerEvent
import com.torvitec.exoplayer.player.ExoVideoTextureView
import com.torvitec.exoplayer.player.ExoVideoView
import com.torvitec.statistic.database.StatisticDatabase
import statistic.StatisticEntry
import kotlin.math.ceil
import kotlin.math.min

/**
 * Runs one of several jobs chosen by `kind`, and `target` must be the type that kind casts it to,
 * otherwise a ClassCastException is thrown. Any kind not listed does nothing.
 */
internal class TaskRunner(val kind: Int, val target: Any) : Runnable {

    override fun run() {
        when (kind) {
            // Kind 2 (GIF export progress, built only by GifEditorRefreshContinuation, outside the build): in the sibling file.
            7 -> {
                target as ExoVideoTextureView

                // Polling continues only while updateEnabled is true and both player and exoPlayer
                // exist; if any is missing nothing is posted, so updates stop until updateRunnable
                // is posted again. A missing stateListener skips the report but still reposts.
                if (target.updateEnabled) {
                    val player = target.player
                    if (player != null) {
                        val exoPlayer = player.exoPlayer
                        if (exoPlayer != null) {
                            val stateListener = target.stateListener
                            if (stateListener != null) {
                                // Duration is read again through player.exoPlayer and falls back
                                // to 0 if that is null at this point.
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

                // When updating is false the runnable removes itself from the view's queue; when
                // true it only posts a message and does not repost itself, so repeating depends on
                // whoever posts it.
                if (target.updating.get()) {
                    target.player?.let {
                        it.postMessage(PlayerEvent.update_progress)
                    }
                } else {
                    target.removeCallbacks(this)
                }

            }
            13 -> {
                // createTime is stamped when the runnable runs, not when the entry was built.
                val time = System.currentTimeMillis()

                val that = target as StatisticEntry
                that.createTime = time

                val database =
                    StatisticManager.getInstance().database as StatisticDatabase

                // Priority-4096 entries wait on the user-data flag: while it is false, pending
                // entries are uploaded first and only then is this entry inserted, so it is not
                // part of that upload.
                if (that.priority == 4096) {
                    // 是否需要上传
                    val applicationContext = DeviceInfo.getInstance().context!!
                    val prefs = applicationContext.applicationContext.getSharedPreferences(
                        "at_statistic",
                        Context.MODE_PRIVATE
                    )

                    if (!prefs.getBoolean("at_statistic_upload_user_data_success", false)) {
                        uploadPendingEntries(DeviceInfo.getInstance().context!!, database)
                        database.statisticEntryDao().insert(that)

                        return
                    }

                }

                // On the normal path the entry is inserted before uploading, so the same upload
                // can pick it up if the DAO queries match it.
                database.statisticEntryDao().insert(that)

                uploadPendingEntries(DeviceInfo.getInstance().context!!, database)
            }
            else -> {
                // The old default (a Firebase realtime-config stream): TaskRunnerLibraryKinds.kt
            }
        }
    }

    companion object {
        /**
         * Collects entries from getEntries(true) plus getEntriesBefore(false, last period time)
         * and uploads them in batches. Each accepted batch is deleted from the database; a
         * rejected batch stays stored, and the loop moves on to the next batch.
         */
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

            // The flag is read once here, so priority-4096 entries stay out of this call even if a
            // batch below sets it.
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
            // Defaults to 0 when the key was never written.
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
                // For example, 120 entries give ceil(2.4) = 3 batches covering 0–50, 50–100 and
                // 100–120; min keeps the last batch in range.
                val batchCount =
                    ceil((statisticEntryDao.size * 1.0 / batchSize).toDouble()).toInt()
                for (i in 0 until batchCount) {
                    // subList is a view over the combined list, which is not modified while
                    // batches are taken, so the view stays valid.
                    val statisticEntries: MutableList<StatisticEntry> = statisticEntryDao.subList(
                        i * batchSize,
                        min(batchSize * (i + 1), statisticEntryDao.size)
                    )

                    // Deletion happens only after upload returns true, so entries of a failed
                    // batch remain stored for a later call.
                    if (StatisticManager.getInstance().upload(statisticEntries)) {
                        database.statisticEntryDao().delete(*statisticEntries.toTypedArray())

                        DeviceInfo.getInstance()
                        val applicationContext = context.applicationContext
                        val prefs = applicationContext.getSharedPreferences(
                            "at_statistic",
                            Context.MODE_PRIVATE
                        )

                        // The flag is re-read after every accepted batch, so once a priority-65536
                        // entry has set it, later batches skip the scan.
                        val hasUploadedUserData =
                            prefs.getBoolean("at_statistic_upload_user_data_success", false)

                        if (!hasUploadedUserData) {
                            for (it in statisticEntries) {
                                // One priority-65536 entry in an accepted batch is enough to mark
                                // user data as uploaded; break ends the scan at the first one.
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
