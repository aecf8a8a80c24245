// Branches of RunnableDispatcher for kinds nothing in the app constructs: copies of Play Billing, Play services tasks, WorkManager, lifecycle LiveData, RecyclerView and attribution SDK internals, kept out of the build.

package app.dispatch

import android.os.Handler
import android.os.Looper
import android.os.RemoteException
import android.os.SystemClock
import android.text.TextUtils
import android.view.MotionEvent
import android.view.animation.AnimationUtils
import androidx.lifecycle.N_2
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import androidx.work.impl.workers.ConstraintTrackingWorker
import androidx.work.j_2
import androidx.work.n_2
import async.IndexedTask
import autoscroll.ListScrollHelper
import billing.BillingCore
import billing.BillingResults
import billing.ConnectionHandler
import billing.PurchaseCallback
import callbacks.IndexedCallback
import channel.ChannelPrefs
import com.bumptech.glide.o_2
import com.google.android.gms.ads.internal.client.zzeu
import com.google.android.gms.ads.internal.client.zzew
import com.google.android.gms.ads.internal.util.zzb
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.api.internal.zaaw
import com.google.android.gms.common.api.internal.zabq
import com.google.android.gms.common.api.internal.zact
import com.google.android.gms.internal.ads.zzcbn
import com.google.android.gms.tasks.OnCanceledListener
import com.google.android.gms.tasks.f_2
import com.google.android.material.bottomsheet.BottomSheetBehavior
import constraints.ConstraintsTracker
import drag.DragHelper
import extract.ContainerReader
import futures.IndexedListener
import holder.ReferencePair
import java.lang.ref.ReferenceQueue
import java.util.Collections
import media.MediaLoader
import refs.ResourceRef
import refs.ResourceTracker
import scroll.ScrollbarFader
import sdk.SdkGlobals
import sheet.SettleTask
import stats.PrefsProvider
import strings.TextJoin
import tasks.DeferredAction
import views.ViewRegistry
import workdb.WorkRuntime

    /**
     * Builds a dispatcher of kind 9 whose target is the billing client, passing only the client on
     * to the primary constructor; branch 9 later logs an error result on that client and hands it
     * to PurchaseCallback.deliver.
     */
    constructor(client: BillingCore, callback: PurchaseCallback) : this(9, client)

    /**
     * Reads field f and resets it to N_2.k inside one block synchronized on the target's a, so
     * each stored value is taken out exactly once even when another thread writes f at the same
     * moment; the call to i then runs after the lock is released, so a is never held while the
     * value is handed on.
     */
    private fun postPendingValue() {
        val liveData = target as N_2<Any?>
        val pending = synchronized(liveData.a) {
            val value = liveData.f
            liveData.f = N_2.k
            value
        }
        liveData.i(pending)
    }

    /**
     * Reads the listener from field v and calls it while holding the task's lock i, so reading the
     * listener and calling it happen as one step under that lock; when v is null nothing is
     * called.
     */
    private fun notifyCanceled() {
        val canceledTask = target as f_2<*>
        synchronized(canceledTask.i) {
            val listener = canceledTask.v as OnCanceledListener?
            if (listener != null) {
                listener.onCanceled()
            }
        }
    }

    /**
     * Sets up the shared ChannelPrefs once, publishes it in SdkGlobals, fills the cached
     * advertising id from the preferences or starts a thread to fetch it, reports the channel id
     * when it lies in range, and finally schedules the "save_version_code" task on the prefs'
     * context.
     */
    private fun initTeldeVex() {
        val context = SdkGlobals.appContext
        // Double-checked creation: the outer test skips the lock once an instance exists, and the
        // inner test stops two threads that both saw null from each building and storing its own
        // instance.
        if (ChannelPrefs.instance == null) {
            synchronized(ChannelPrefs::class.java) {
                if (ChannelPrefs.instance == null) {
                    val channelPrefs = ChannelPrefs(0)
                    // A null SdkGlobals.appContext is carried through as a null context to both
                    // the prefs and PrefsProvider rather than stopping here.
                    val applicationContext: Context? = if (context != null) context.applicationContext else null
                    channelPrefs.context = applicationContext
                    channelPrefs.preferences = PrefsProvider.get(applicationContext).getPreferences(applicationContext)
                    ChannelPrefs.instance = channelPrefs
                }
            }
        }
        // Assigned outside the lock so SdkGlobals gets the same instance whether this call built
        // it or an earlier one did.
        SdkGlobals.channelPrefs = ChannelPrefs.instance
        val sdkContext = SdkGlobals.appContext
        // Falls back to fetching the advertising id when none is cached in memory or in the preferences.
        if (TextUtils.isEmpty(androidx.camera.core.d_2.a_3)) {
            androidx.camera.core.d_2.a_3 = PrefsProvider.get(sdkContext).getPreferences(sdkContext).getString("google_ad_id", null)
            if (TextUtils.isEmpty(androidx.camera.core.d_2.a_3)) {
                // The fetch runs on its own thread named "getAdvertisingId", so this call returns
                // without waiting for the id; until that thread stores a value the cached id stays
                // empty.
                Thread(IndexedTask(6, sdkContext), "getAdvertisingId").start()
            }
        }
        val channelId = (target as n_2).a
        // Only ids strictly between 9999 and 20000 are reported, that is 10000 through 19999:
        // 12345 is joined with "teldevex_apk_" by TextJoin.joinNumber and uploaded, while 9999 or
        // 20000 send nothing.
        if (channelId > 9999 && channelId < 20000) {
            val apkLabel = TextJoin.joinNumber(channelId, "teldevex_apk_")
            StatsClient.getInstance(SdkGlobals.appContext).upload(3, 1, 7, null, apkLabel, null, null)
        }
        val channelPrefs = SdkGlobals.channelPrefs
        // The task is keyed by the name "save_version_code" and scheduled with 18542, 3600000 ms
        // (one hour) and a callback holding the shared prefs.
        TaskScheduler.getInstance(channelPrefs.context as Context).task("save_version_code")
            .schedule(18542, 3600000L, IndexedCallback(18, channelPrefs))
    }

            0 -> {
                // The target keeps only a reference to its context, so get() can yield null; the
                // listener is posted to the main looper, so it runs on the UI thread rather than
                // the calling one.
                val context = (target as ContextRef).reference.get() as Context?
                val rq = IndexedListener(1, this, context, false)
                Handler(Looper.getMainLooper()).post(rq)
            }

            /**
             * Branch 1 cancels the target future with cancel(true), which allows a task already
             * running to be interrupted.
             */
            1 -> {
                (target as futures.PendingFuture).cancel(true)
            }

            13 -> {
                val settleTask = target as SettleTask
                // Cleared first so the same task can be posted again; then, while the drag helper
                // is still settling, settling goes on toward targetState, and otherwise, only when
                // L is 2, F is called with targetState.
                settleTask.isPosted = false
                val bottomSheetBehavior = settleTask.behavior as BottomSheetBehavior<*>
                val dragHelper = bottomSheetBehavior.M
                if (dragHelper != null && dragHelper.isSettling()) {
                    settleTask.settle(settleTask.targetState)
                } else if (bottomSheetBehavior.L == 2) {
                    bottomSheetBehavior.F(settleTask.targetState)
                }
            }

            14 -> {
                // Only two failures from s are swallowed, each matched by exact message: the
                // IllegalStateException after onSaveInstanceState and the NullPointerException on
                // the missing FragmentHostCallback handler; any other exception, or these types
                // with any other message, is rethrown.
                try {
                    androidx.activity.j_2.s(target as androidx.activity.j_2)
                } catch (e_: IllegalStateException) {
                    if (!TextUtils.equals(e_.message, "Can not perform this action after onSaveInstanceState")) {
                        throw e_
                    }
                } catch (e_: NullPointerException) {
                    if (!TextUtils.equals(
                            e_.message,
                            "Attempt to invoke virtual method 'android.os.Handler android.app.FragmentHostCallback.getHandler()' on a null object reference"
                        )
                    ) {
                        throw e_
                    }
                }
            }

            /**
             * Branch 15 hands on the pending value through postPendingValue.
             */
            15 -> {
                postPendingValue()
            }

            16 -> {
                val target1 = target as o_2
                target1.i.k(target1)
            }

            17 -> {
                // Branch 17 sends code 1 through zze to the object returned by zzeu.zzb and does
                // nothing when it returns null; a RemoteException is logged, not thrown.
                val target1 = target as com.google.android.gms.ads.internal.client.t_2
                if (zzeu.zzb(target1.d) != null) {
                    try {
                        zzeu.zzb(target1.d).zze(1)
                    } catch (e2: RemoteException) {
                        zzcbn.zzk("Could not notify onAdFailedToLoad event.", e2)
                    }
                }
            }

            /**
             * Branch 18 follows the same pattern as branch 17, with the object coming from
             * zzew.zzb.
             */
            18 -> {
                val target1 = target as zzew
                if (zzew.zzb(target1) != null) {
                    try {
                        zzew.zzb(target1).zze(1)
                    } catch (e3: RemoteException) {
                        zzcbn.zzk("Could not notify onAdFailedToLoad event.", e3)
                    }
                }
            }

            /**
             * Branch 2 drops both references the pair holds.
             */
            2 -> {
                val pair = target as ReferencePair
                pair.first = null
                pair.second = null
            }

            3 -> {
                val target1 = target as ListScrollHelper
                if (target1.animating) {
                    // Restarts the scroller from now: stopTime -1 marks that no stop has been
                    // requested yet, and deltaTime starts at the same moment so the first step's
                    // elapsed time is measured from here.
                    if (target1.needsReset) {
                        target1.needsReset = false
                        val uptimeMillis = AnimationUtils.currentAnimationTimeMillis()
                        val scroller = target1.scroller
                        scroller.startTime = uptimeMillis
                        scroller.stopTime = -1L
                        scroller.deltaTime = uptimeMillis
                        scroller.stopValue = 0.5f
                    }
                    val scroller2 = target1.scroller
                    // Stops once a stop time is set and its ramp-down has also passed, or when
                    // shouldAnimate() is false; with stopTime 1000 and rampDownDuration 500, any
                    // time after 1500 ends the scroll.
                    if ((scroller2.stopTime > 0 && AnimationUtils.currentAnimationTimeMillis() > scroller2.stopTime + scroller2.rampDownDuration) || !target1.shouldAnimate()) {
                        target1.animating = false
                    } else {
                        val targetView = target1.targetView
                        // Sends one event with action 3 (MotionEvent.ACTION_CANCEL) at 0,0 to the
                        // target view so it drops any touch it is tracking, then recycles the
                        // event.
                        if (target1.needsCancel) {
                            target1.needsCancel = false
                            val uptimeMillis2 = SystemClock.uptimeMillis()
                            val obtain = MotionEvent.obtain(
                                uptimeMillis2,
                                uptimeMillis2,
                                3,
                                0.0f,
                                0.0f,
                                0
                            )
                            targetView.onTouchEvent(obtain)
                            obtain.recycle()
                        }
                        // A deltaTime of 0 means the scroller was never started, so no elapsed
                        // time can be measured.
                        if (scroller2.deltaTime == 0L) {
                            throw RuntimeException("Cannot compute scroll delta before calling start()")
                        }
                        val currentAnimationTimeMillis = AnimationUtils.currentAnimationTimeMillis()
                        val value = scroller2.getValueAt(currentAnimationTimeMillis)
                        val elapsed = currentAnimationTimeMillis - scroller2.deltaTime
                        scroller2.deltaTime = currentAnimationTimeMillis
                        // Scroll distance is elapsed ms times (4v − 4v²) times targetVelocity, v
                        // being the scroller value; that factor is 0 at v 0 and 1 and peaks at 1
                        // when v is 0.5, so 16 ms at v 0.5 and velocity 2 scrolls 32 pixels, and
                        // at v 0.25 the factor is 0.75, giving 24.
                        target1.listView.scrollListBy((elapsed * (value * 4.0f + -4.0f * value * value) * scroller2.targetVelocity).toInt())
                        val viewMap = ViewRegistry.viewMap
                        // Reposts this runnable for the next animation frame, so scrolling
                        // continues until a later run sets animating to false.
                        targetView.postOnAnimation(this)
                    }
                }
            }

            /**
             * Branch 4 returns the drag helper to state 0.
             */
            4 -> {
                (target as DragHelper).setDragState(0)
            }

            5 -> {
                val target1 = target as MediaLoader
                // Each sample buffer is reset, and any DRM session it holds is released with the
                // buffer's event dispatcher before the session and format are cleared; then the
                // container reader, if any, is released and both holder fields are nulled.
                for (buffer in target1.sampleBuffers) {
                    buffer.reset(true)
                    val session = buffer.drmSession
                    if (session != null) {
                        session.release(buffer.eventDispatcher)
                        buffer.drmSession = null
                        buffer.format = null
                    }
                }
                val extractorHolder = target1.extractorHolder
                val reader = extractorHolder.i as ContainerReader?
                if (reader != null) {
                    reader.release()
                    extractorHolder.i = null
                }
                extractorHolder.v_2 = null
            }

            6 -> {
                val constraintTrackingWorker = target as ConstraintTrackingWorker
                // With no class name or no worker created for it, or no stored work record for
                // this id, v gets a j_2; otherwise the delegate starts only when all constraints
                // are met, and unmet constraints give a k_2 after the retry message is logged.
                val apply = constraintTrackingWorker.getInputData().a.get("androidx.work.impl.workers.ConstraintTrackingWorker.ARGUMENT_CLASS_NAME") as? String
                val fromClassName = apply
                if (TextUtils.isEmpty(fromClassName)) {
                    n_2.d().c(ConstraintTrackingWorker.X, "No worker to delegate to.")
                    constraintTrackingWorker.v.i(j_2())
                } else {
                    constraintTrackingWorker.w = constraintTrackingWorker.getWorkerFactory().a(constraintTrackingWorker.getApplicationContext(), fromClassName, constraintTrackingWorker.d)
                    if (constraintTrackingWorker.w == null) {
                        n_2.d().b(ConstraintTrackingWorker.X, "No worker to delegate to.")
                        constraintTrackingWorker.v.i(j_2())
                    } else {
                        val workSpec = WorkRuntime.getInstance(constraintTrackingWorker.getApplicationContext()).database.workRecordDao().getWorkRecord(constraintTrackingWorker.getId().toString())
                        if (workSpec == null) {
                            constraintTrackingWorker.v.i(j_2())
                        } else {
                            val workConstraintsTracker = ConstraintsTracker(constraintTrackingWorker.getApplicationContext(), constraintTrackingWorker.getTaskExecutor(), constraintTrackingWorker)
                            workConstraintsTracker.replace(Collections.singletonList(workSpec))
                            if (workConstraintsTracker.areAllConstraintsMet(constraintTrackingWorker.getId().toString())) {
                                n_2.d().b(ConstraintTrackingWorker.X, "Constraints met for delegate $fromClassName")
                                try {
                                    // The delegate's future gets a listener that runs on the
                                    // background executor and deals with its outcome.
                                    val innerFuture = constraintTrackingWorker.w.startWork()
                                    innerFuture.addListener(
                                        IndexedListener(4, constraintTrackingWorker, innerFuture, false),
                                        constraintTrackingWorker.getBackgroundExecutor()
                                    )
                                } catch (th: Throwable) {
                                    val tag = ConstraintTrackingWorker.X
                                    n_2.d().b(
                                        tag,
                                        "Delegated worker $fromClassName threw exception in startWork.",
                                        th
                                    )
                                    // When startWork throws, flag i, read under lock e, chooses
                                    // the outcome: set means constraints became unmet and v gets
                                    // k_2 with a retry log, clear means j_2.
                                    synchronized(constraintTrackingWorker.e) {
                                        if (constraintTrackingWorker.i) {
                                            n_2.d().b(tag, "Constraints were unmet, Retrying.")
                                            constraintTrackingWorker.v.i(androidx.work.k_2())
                                        } else {
                                            constraintTrackingWorker.v.i(j_2())
                                        }
                                    }
                                }
                            } else {
                                n_2.d().b(
                                    ConstraintTrackingWorker.X,
                                    "Constraints not met for delegate $fromClassName. Requesting retry."
                                )
                                constraintTrackingWorker.v.i(androidx.work.k_2())
                            }
                        }
                    }
                }
            }

            8 -> {
                // Branch 8 puts the client back in state 0, logs event 24 with code 6 and the
                // error result, and passes that result to onSetupResult.
                val target1 = target as ConnectionHandler
                val client = target1.client
                client.setState(0)
                val result = BillingResults.errorResult
                client.logEvent(24, 6, result)
                target1.onSetupResult(result)
            }

            9 -> {
                // Branch 9 logs event 24 with code 3 and the error result on the client, then
                // delivers the result to PurchaseCallback.
                val target1 = target as BillingCore
                val result = BillingResults.errorResult
                target1.logEvent(24, 3, result)
                PurchaseCallback.deliver(result)
            }

            /**
             * Branch 10 sets the tracker's thread-local flag to true, only for the thread running
             * this.
             */
            10 -> {
                ((target as ResourceTracker).threadFlag as ThreadLocal<Boolean>).set(true)
            }

            /**
             * Branches 11 and 12 both just run the deferred action.
             */
            11 -> {
                (target as DeferredAction).execute()
            }

            12 -> {
                (target as DeferredAction).execute()
            }

            19 -> {
                // Branch 19 gives the current thread to the target through zzc before zza runs, so
                // zza runs with that thread already stored.
                val currentThread = Thread.currentThread()
                val target1 = target as zzb
                zzb.zzc(target1, currentThread)
                target1.zza()
            }

            20 -> {
                val target1 = target as zaaw
                // Branch 20 cancels availability error notifications for the value zaac returns.
                zaaw.zaf(target1).cancelAvailabilityErrorNotifications(
                    zaaw.zac(target1)
                )
            }

            21 -> {
                zabq.zaj(target as zabq)
            }

            22 -> {
                // Branch 22 passes a ConnectionResult with code 4 to zae on the object from zac.
                zact.zac(target as zact).zae(ConnectionResult(4))
            }

            23 -> {
                val zaaVar = target as com.google.android.gms.common.api.internal.b_2
                // d runs with lock n0 held; the unlock is in finally so an exception from d can't
                // leave the lock held.
                zaaVar.n0.lock()
                try {
                    com.google.android.gms.common.api.internal.b_2.d(zaaVar)
                } finally {
                    zaaVar.n0.unlock()
                }
            }

            24 -> {
                notifyCanceled()
            }

            25 -> {
                val tracker = target as ResourceTracker
                // Drains the reference queue until the thread is interrupted, cleaning up every collected reference.
                while (true) {
                    try {
                        while (true) {
                            // remove() blocks until a reference is enqueued, so the inner loop
                            // runs with no end; only an interrupt leaves it, and re-setting the
                            // interrupt flag lets code on the same thread still see the interrupt.
                            tracker.cleanup((tracker.referenceQueue as ReferenceQueue<*>).remove() as ResourceRef)
                        }
                    } catch (e_: InterruptedException) {
                        Thread.currentThread().interrupt()
                        break
                    }
                }
            }

            26 -> {
                val fader = target as ScrollbarFader
                val animationState = fader.animationState
                val animator = fader.fadeAnimator
                // State 1 cancels the running animator first, state 2 goes straight to the fade,
                // and any other state returns untouched; the fade then sets state 3 and animates
                // from the current value to 0 over 500 ms.
                if (animationState != 1) {
                    if (animationState != 2) {
                        return
                    }
                } else {
                    animator.cancel()
                }
                fader.animationState = 3
                animator.setFloatValues(animator.animatedValue as Float, 0.0f)
                animator.duration = 500L
                animator.start()
            }

            27 -> {
                // Branch 27 calls F0 on the layout manager.
                val staggeredGridLayoutManager = target as StaggeredGridLayoutManager
                staggeredGridLayoutManager.F0()
            }

            28 -> {
                // Branch 28 runs initTeldeVex.
                initTeldeVex()
            }

import android.content.Context
import channel.ChannelReporter
import channel.TaskScheduler
import handlers.IndexedHandler

                val statsClient = target as StatsClient
                val reporter = ChannelReporter.getInstance(statsClient.context as Context)
                /**
                 * Schedules the "buy_channel_sdk" task with 1999 and no delay on the reporter's
                 * context, then clears pendingTask on the stats client.
                 */
                TaskScheduler.getInstance(reporter.context as Context).task("buy_channel_sdk")
                    .schedule(1999, 0L, IndexedHandler(20, reporter))
                statsClient.pendingTask = null

import stats.StatsClient
import ui.UiState

                val currentState = UiState.current
