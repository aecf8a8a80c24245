// Branches of RunnableDispatcher for kinds nothing in the app constructs: copies of androidx activity, CameraX, lifecycle, Material, SwipeRefreshLayout, AppsFlyer and core ActivityRecreator internals, kept out of the build.
// Kinds 14, 15, 16, 18 and 24 (splash, home lists, template holder, clip layout) are also here: nothing in the app constructs them.

package app.ui.dispatch2

import android.animation.ValueAnimator
import android.app.Activity
import android.app.Application
import android.os.Build
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.camera.core.Q_2
import androidx.camera.core.h0_2
import androidx.camera.core.u0_2
import androidx.camera.video.A_2
import androidx.camera.video.H_2
import androidx.camera.video.internal.encoder.u_2
import androidx.camera.video.y_2
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.torvitec.exoplayer.player.ExoVideoTextureView
import com.torvitec.video.AppApplication
import com.torvitec.video.activity.FSplashActivity
import com.torvitec.video.activity.TemplateItemViewHolder
import com.torvitec.video.activity.TitleSectionAdapter
import com.torvitec.video.activity.VideoCardAdapter
import com.torvitec.video.module.face.view.FaceImageView
import com.torvitec.video.module.gif.ClipVideoLayout
import com.appsflyer.AFLogger
import com.google.android.material.carousel.CarouselLayoutManager
import actions.PendingAction
import animators.UpdateListenerDispatcher
import bindings.ChildListBinding
import compat.ContextServices
import completers.ResultCompleter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import futures.CompleterHolder
import handlers.HandlerTask
import listeners.AnimatorListenerDispatcher
import logging.Logger
import pending.ApplicationCallbackTask
import recreation.ActivityRecreator
import recreation.RecreationCallbacks
import retry.RetryHandle
import scheduling.ScheduledJob
import splash.SplashJob
import tasks.ThreeArgTask
import videosetup.VideoSetupConfig

/**
 * kind picks the branch, and target is cast to that branch's class, so a target of another class
 * fails at the cast. Kinds 17, 19, 20, 23 and any above 28 do nothing.
 */
private fun RunnableDispatcher.libraryKinds() {
        when (kind) {
            0 -> {
                (target as PendingAction).perform()
            }
            1 -> {
                with(target as FaceImageView) {
                    reset()
                }
            }
            2 -> {
                (target as androidx.activity.j_2).invalidateOptionsMenu()
            }
            3 -> {
                val context = target as androidx.activity.i_2
                val pendingRunnable = context.e
                // The pending runnable runs at most once: it is cleared after running, so a repeat
                // dispatch finds null and does nothing.
                if (pendingRunnable != null) {
                    pendingRunnable.run()
                    context.e = null
                }
            }
            4 -> {
                androidx.activity.k_2.b(target as androidx.activity.k_2)
            }
            5 -> {
                (target as androidx.camera.camera2.internal.compat.q_2).b.onCameraAccessPrioritiesChanged()
            }
            6 -> {
                (target as Q_2).j()
            }
            7 -> {
                (target as h0_2).n()
            }
            8 -> {
                val encoder = target as RetryHandle
                val input = encoder.state as y_2
                // Nothing is retried when input.c is true. Otherwise the log line carries input.b
                // after the # sign, and a ThreeArgTask of kind 17 is attached to the value
                // recorder.y() returns, to run on recorder.d.
                if (!input.c) {
                    Logger.log("Recorder", "Retry setupVideo #${input.b}")
                    val recorder = input.g as A_2
                    val surfaceRequest = recorder
                        .y()
                    surfaceRequest.addListener(
                        ThreeArgTask(
                            input,
                            input.d as u0_2,
                            input.e as VideoSetupConfig,
                            17
                        ),
                        recorder.d
                    )
                }
            }
            9 -> {
                with(target as H_2) {
                    n()
                }
            }
            10 -> {
                ((target as CompleterHolder).completer as ResultCompleter).set(null)
            }
            11 -> {
                ((target as u_2)).b()
            }
            12 -> {
                val owner = target as ProcessLifecycleOwner
                // Pause is sent when e is 0 and sets i. Stop needs d to be 0 and i to be set, so
                // it can only follow a pause from this run or an earlier one. With e and d both 0,
                // one run sends pause then stop; with e at 1 and i still false, it sends neither.
                if (owner.e == 0) {
                    owner.i = true
                    owner.X.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE)
                }
                if (owner.d == 0 && owner.i) {
                    owner.X.handleLifecycleEvent(Lifecycle.Event.ON_STOP)
                    owner.v = true
                }
            }
            13 -> {
                with(target as CarouselLayoutManager) {
                    q0()
                }
            }
            14 -> {
                with(target as FSplashActivity) {
                    startRestartTimer()
                    // The animator counts from 0 to 100 over splashTimeoutMillis. Both listeners
                    // are attached before start, so none of its updates or its end are missed. The
                    // SplashJob is launched on the application's scope.
                    progressAnimator = ValueAnimator.ofInt(0, 100)
                    progressAnimator?.setDuration(splashTimeoutMillis)
                    progressAnimator?.addUpdateListener(
                        UpdateListenerDispatcher(6, this)
                    )
                    progressAnimator?.addListener(AnimatorListenerDispatcher(1, this))
                    progressAnimator?.start()
                    AppApplication.instance.scope.launch(block = SplashJob(2, null) as suspend CoroutineScope.() -> Unit)
                }
            }
            15 -> {
                with(target as VideoCardAdapter) {
                    // With no attached RecyclerView, nothing is searched.
                    recyclerView?.let { findHolder(it, true, false) }
                }
            }
            16 -> {
                with(target as TitleSectionAdapter) {
                    recyclerView?.let {
                        // A missing layout manager returns from the whole dispatch, not just from
                        // this let block.
                        val layoutManager = it.layoutManager ?: return
                            // childCount counts only the children laid out now, so only visible
                            // rows are checked, not every adapter item.
                            val visibleCountOnScreen = layoutManager.childCount
                            for (i in 0 until visibleCountOnScreen) {
                                val child = layoutManager.getChildAt(i) ?: continue
                                val adCard = recyclerView
                                    ?.getChildViewHolder(child)
                                    ?.let { holder -> return@let holder as? AdCardBinder }
                                // Only rows whose holder is an AdCardBinder with a
                                // ChildListBinding owner are searched. The inner list's adapter is
                                // cast without a check, so an adapter of another type, or no
                                // adapter, fails there.
                                if (adCard != null) {
                                    val owner = adCard.owner as? ChildListBinding
                                    owner?.let {
                                        val videoRecyclerView = it.recyclerView
                                        val scrollListenerSupport = videoRecyclerView.adapter as IChildRecyclerFindHolder
                                        scrollListenerSupport.findHolder(videoRecyclerView, true, false)
                                    }
                                }
                            }
                    }
                }
            }
            18 -> {
                with(target as TemplateItemViewHolder) {
                    (binding.videoView as ExoVideoTextureView).destroy()
                }
            }
            21 -> {
                @Suppress("UNCHECKED_CAST")
                with(target as (Any?) -> Unit) {
                    AFLogger.b(this)
                }
            }
            22 -> {
                (target as com.google.android.material.timepicker.e_2).l()
            }
            24 -> {
                ClipVideoLayout.refreshAdapter(target as ClipVideoLayout)
            }
            25 -> ScheduledJob.execute(target as ScheduledJob)
            26 -> {
                val view = target as View
                // The !! fails when no InputMethodManager is returned. SHOW_IMPLICIT marks the
                // keyboard request as implicit rather than user-initiated.
                ContextServices.getSystemService(view.context, InputMethodManager::class.java)!!
                    .showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
            }
            27 -> {
                (target as Activity).let { activity ->
                    if (activity.isFinishing) return
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                        activity.recreate()
                    } else {
                        // API 26 and 27 are the only levels that use the reflected relaunch
                        // method; lower levels call recreate inside the same setup.
                        val isOreo = Build.VERSION.SDK_INT == Build.VERSION_CODES.O
                                || Build.VERSION.SDK_INT == Build.VERSION_CODES.O_MR1
                        val relaunchMethod = ActivityRecreator.relaunchMethod
                        // Relaunch through the activity thread; any failure falls through to a plain recreate()
                        run relaunch@{
                            // Oreo needs relaunchMethod, and every level below 28 needs at least
                            // one of the two stop methods. For example, API 25 with only
                            // performStopMethod passes, while API 27 without relaunchMethod goes
                            // straight to the fallback.
                            if ((!isOreo || relaunchMethod != null) &&
                                (ActivityRecreator.altPerformStopMethod != null ||
                                    ActivityRecreator.performStopMethod != null)
                            ) {
                                val token: Any
                                val activityThread: Any
                                val application: Application
                                val callbacks: RecreationCallbacks
                                try {
                                    // A null token or thread, or any throw while reading them or
                                    // registering the callbacks, abandons the attempt before
                                    // anything is posted.
                                    token = ActivityRecreator.tokenField.get(activity)
                                        ?: return@relaunch
                                    activityThread = ActivityRecreator.mainThreadField.get(activity)
                                        ?: return@relaunch
                                    application = activity.application
                                    callbacks = RecreationCallbacks(activity)
                                    application.registerActivityLifecycleCallbacks(callbacks)
                                } catch (ignored: Throwable) {
                                    return@relaunch
                                }
                                val mainHandler = ActivityRecreator.mainHandler
                                try {
                                    // The HandlerTask is queued on the main handler before the
                                    // relaunch or recreate call is made.
                                    mainHandler.post(HandlerTask(20, callbacks, token))
                                    try {
                                        if (isOreo) {
                                            // After the activity thread, the call passes the token
                                            // followed by eight fixed values: two nulls, 0, false,
                                            // two nulls and two falses.
                                            relaunchMethod!!.invoke(
                                                activityThread,
                                                token,
                                                null,
                                                null,
                                                0,
                                                false,
                                                null,
                                                null,
                                                false,
                                                false,
                                            )
                                        } else {
                                            activity.recreate()
                                        }
                                    } finally {
                                        // The finally block posts the ApplicationCallbackTask
                                        // whether the relaunch returned or threw, so the
                                        // registered callbacks always get this follow-up.
                                        mainHandler.post(ApplicationCallbackTask(18, application, callbacks))
                                    }
                                    // Only a call that did not throw returns here. After a throw,
                                    // the empty catch lets control reach the plain recreate below,
                                    // so a failed attempt still recreates the activity.
                                    return
                                } catch (ignored: Throwable) {
                                }
                            }
                        }
                        activity.recreate()
                    }
                }
            }
            28 -> (target as SwipeRefreshLayout).l()
        }
}
