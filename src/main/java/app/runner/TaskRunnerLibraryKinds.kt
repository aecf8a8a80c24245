// Branches of TaskRunner for kinds nothing in the app constructs: copies of Room, AppCompat, Material, ExoPlayer extractor, OkHttp task-runner, Firebase realtime-config and Play services ad-id internals, kept out of the build.
// Kinds 0, 5, 6 and 12 (state collect, component holder, ad id, history refresh) are also here: nothing in the app constructs them. Kind 2 (GIF export progress) is built only by app.gif.ui.GifEditorRefreshContinuation, which nothing in the build reaches. Kind 15 was only built by app.taskrunner.TaskRunner (an OkHttp copy nothing uses).

package app.runner

import com.torvitec.video.module.gif.GifEditorActivity

import callbacks.CompletionContinuation
import com.google.android.gms.tasks.Tasks
import installations.InstallationsProvider
import realtime.RealtimeStreamClient
import tasks.ChainedContinuation
import java.util.Date
import okhttp3.internal.concurrent.TaskRunner as CoreTaskRunner
import okhttp3.internal.concurrent.formatDuration
import okhttp3.internal.concurrent.log
import java.util.logging.Level
import ads.AdvertisingIdReader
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
import teldevex.TeldeVexManager
import com.torvitec.video.module.setting.HistoryActivity
import com.google.android.material.textfield.TextInputLayout
import worker.IoJob
import java.io.IOException

/**
 * Casts target to the type its kind works on and runs that kind's step; a kind with no branch does
 * nothing, and a target of the wrong type throws ClassCastException at the cast.
 */
private fun TaskRunner.libraryKinds() {
        when (kind) {
            0 -> (target as StateCollectContinuation).execute()
            1 -> {
                val tracker = target as InvalidationTracker
                // The database's read lock is held for the whole check, which keeps out any holder
                // of the write lock; the finally block releases it on every path, including the
                // two caught exceptions.
                tracker.database.readWriteLock.readLock().lock()

                // Three outcomes: null means nothing to do (tracker not initialized, no refresh
                // pending, or the database already in a transaction), an empty set means the check
                // failed, and anything else holds the ids of invalidated tables.
                val invalidationTriggerResult: Set<Int>? = try {
                    // compareAndSet(true, false) tests and clears the pending flag in one atomic
                    // step, so only one run takes a given refresh; when ensureInitialization() is
                    // false, && skips it and the flag stays set.
                    if (!(tracker.ensureInitialization() && tracker.pendingRefresh.compareAndSet(true, false))) {
                        null
                    } else if (!tracker.database.openHelper.writableDatabase.inTransaction()) {
                        val db = tracker.database.openHelper.writableDatabase
                        // Reading the log and running the cleanup statement share one transaction;
                        // if collectInvalidatedTables throws, setTransactionSuccessful is never
                        // reached and endTransaction rolls the cleanup back.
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
                    // A closed database surfaces as IllegalStateException or SQLiteException;
                    // either is logged and turned into an empty set, so the method returns
                    // normally and no observer hears of it.
                    Log.e("ROOM", "Cannot run invalidation tracker. Is the db closed?", e)
                    emptySet()
                } catch (e: SQLiteException) {
                    Log.e("ROOM", "Cannot run invalidation tracker. Is the db closed?", e)
                    emptySet()
                } finally {
                    tracker.database.readWriteLock.readLock().unlock()
                }

                if (invalidationTriggerResult == null) return

                // An empty set also notifies nobody, so observers only run when at least one table
                // id was found.
                if (invalidationTriggerResult.isNotEmpty()) {

                    // The loop holds observerMap's monitor while it runs, and every observer
                    // receives the whole set of invalidated ids.
                    synchronized(tracker.observerMap) {
                        for (entry in tracker.observerMap) {
                            entry.value.notifyByTableInvalidStatus(invalidationTriggerResult)
                        }
                    }
                }

            }
            3 -> {
                (target as IoJob).run {
                    try {
                        // An IOException from process() is kept in the job's error field instead
                        // of being thrown; any other exception still propagates to the caller.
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
                // Advances the animation and then asks for a redraw so the new frame is shown.
                target.animate(true)
                target.invalidateSelf()
            }
            5 -> {
                Looper.myQueue()
                target as ComponentHolder
            }
            6 -> {
                target as Context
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
                    // A failed read (every Throwable is caught above) clears the stored id rather
                    // than keeping an earlier one.
                    AdIdStore.googleAdId = null
                } else {
                    AdIdStore.googleAdId = adver.id
                }

                // Only a non-empty id is saved, and commit() writes it synchronously on this
                // thread; example: the read fails, googleAdId becomes null,
                // TextUtils.isEmpty(null) is true, so the preference keeps its previous value.
                if (!TextUtils.isEmpty(AdIdStore.googleAdId)) {
                    TeldeVexManager.getInstance(target)
                        .getPrefs(target)
                        .edit()
                        .putString("google_ad_id", AdIdStore.googleAdId)
                        .commit()
                }

            }
            9 -> {
                target as DropDownListView

                // The pending hover runnable is dropped before the drawable state is refreshed.
                target.mResolveHoverRunnable = null
                target.drawableStateChanged()
            }
            10 -> {
                target as SearchView.SearchAutoComplete

                // The keyboard is requested once per pending request: the flag is cleared after
                // showSoftInput, so a second run does nothing until the flag is set again.
                if (target.mHasPendingShowSoftInputRequest) {
                    (target.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).showSoftInput(
                        target,
                        0
                    )
                    target.mHasPendingShowSoftInputRequest = false
                }

            }
            11 -> {
                target as Toolbar

                // With no menu view, or a menu view without a presenter, nothing happens.
                target.mMenuView?.let {
                    it.mPresenter?.showOverflowMenu()
                }
            }
            12 -> {
                target as HistoryActivity

                target.adapter.refresh()
            }
            14 -> {
                target as TextInputLayout

                // performClick acts on the end icon, then jumpDrawablesToCurrentState puts its
                // drawables straight into their final state without animating.
                target.endLayout.endIconView.performClick()
                target.endLayout.endIconView.jumpDrawablesToCurrentState()
            }
            15 -> drainQueue()
        }
}

    /**
     * Reads every row of room_table_modification_log with invalidated = 1 and takes column 0 of
     * each row as a table id; the set drops duplicates, so ids 3, 3, 5 give {3, 5}.
     */
    private fun TaskRunner.collectInvalidatedTables(): Set<Int> {
        val invalidatedTableIds = mutableSetOf<Int>()
        val tracker = target as InvalidationTracker

        val cursor = tracker.database.query(
            SimpleSQLiteQuery(
                "SELECT * FROM room_table_modification_log WHERE invalidated = 1;"
            )
        )
        try {
            while (cursor.moveToNext()) {
                val tableId = cursor.getInt(0)
                invalidatedTableIds.add(tableId)
            }
        } finally {
            // The cursor is closed in finally even when a read throws.
            cursor.close()
        }

        val result = invalidatedTableIds.toSet()

        // The cleanup runs only when something was found; a missing statement makes checkNotNull
        // throw IllegalStateException, which rolls the transaction back and reaches kind 1's catch
        // as an empty set.
        if (result.isNotEmpty()) {
            checkNotNull(tracker.cleanupStatement)
            val statement = tracker.cleanupStatement
            requireNotNull(statement)
            statement.executeUpdateDelete()
        }

        return result
    }


private class TaskRunnerDrain(private val target: Any) {

    /**
     * Keeps taking tasks until awaitTaskToRun gives null, then returns.
     */
    private fun drainQueue() {
        val taskRunner = target as CoreTaskRunner
        while (true) {
            // Only the wait for a task holds the runner's monitor; the task itself runs outside
            // it.
            val task = synchronized(taskRunner) {
                return@synchronized taskRunner.awaitTaskToRun()
            }
            if (task == null) {
                return
            }

            // Every task handed out must have a queue; a null one throws NullPointerException
            // here.
            val queue = task.queue!!
            // Whether to log is checked once per task, and startNs is only meaningful when it is
            // true.
            val loggable = CoreTaskRunner.logger.isLoggable(Level.FINE)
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
                    taskRunner.backend.execute(Runnable { drainQueue() })
                    // After a replacement drain has been handed to the backend, the failure is
                    // rethrown; the outer catch logs the elapsed time and rethrows again, so this
                    // thread ends with the task's exception.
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
}


private fun TaskRunner.oldDefault() {
        when (kind) {
            // !in 2..2 matches every kind except 2, so any kind other than 2 treats target as a
            // RealtimeStreamClient.
            !in 2..2 -> {
                target as RealtimeStreamClient

                // Nothing happens while canConnect() is false.
                if (target.canConnect()) {
                    val lastFetch = target.metadata.backoff()

                    // While the clock is still before the backoff end time, the client retries
                    // later instead of connecting.
                    if (Date(target.clock.currentTimeMillis()).before(lastFetch.backoffEndTime)) {
                        target.retryLater()
                    } else {
                        val installations = target.installations as InstallationsProvider
                        val installationId = installations.getId()
                        val installationToken = installations.getToken()
                        // whenAllComplete finishes once both the id and token tasks are done,
                        // whether they succeeded or failed; the stream task then continues on the
                        // target's executor.
                        val tasks = Tasks.whenAllComplete(installationId, installationToken)
                        val executor = target.executor
                        val streamTask = tasks.continueWithTask(
                            executor,
                            ChainedContinuation(target, installationId, installationToken, 17)
                        )

                        // The completion of streamTask is handled on the same executor.
                        Tasks.whenAllComplete(streamTask).continueWith(
                            executor,
                            CompletionContinuation(7, target, streamTask)
                        )
                    }
                }
            }
            2 -> {
                val that = target as GifEditorActivity

                if (that.exportTask != null) {
                    // Export frames fill the range from the saved progress to 100; the start is
                    // clamped to 0..100, so with progress 50 and 30 of 60 frames done, 0.5 × 50 +
                    // 50 gives 75.
                    val start = Math.min(100, Math.max(0, that.viewModel.progress))

                    that.setDialogProgress((that.doneFrames.toFloat() / that.totalFrames.toFloat() * (100 - start) + start).toInt())
                } else {
                    // Before the export, frames fill 0..50 and the value is saved as the export's
                    // start; 30 of 60 frames gives 25, and 0 of 0 gives NaN, which toInt turns
                    // into 0.
                    that.viewModel.progress = (that.doneFrames.toFloat() / that.totalFrames.toFloat() * 50).toInt()

                    that.setDialogProgress(that.viewModel.progress)
                }
            }
        }
}
