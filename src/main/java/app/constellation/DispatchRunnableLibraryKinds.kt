// Branches of DispatchRunnable for kinds nothing in the app constructs: copies of CameraX, lifecycle, datatransport, Firebase Messaging and ProfileInstaller internals, kept out of the build.
// Kinds 17, 18, 21 and 23 (home, template and web pages) are also here: nothing in the app constructs them.
// Kind 22 too: only TemplateEntranceListener, which nothing constructs, builds it.
// Kind 28 too: only PlayerEngine builds it, on a message nothing sends.
// So is kind 29 (the else branch), built only by app/result/EntranceCallbacks, an older ad-callback shape that nothing constructs.

package app.constellation

import com.torvitec.video.activity.TemplateDetailsCallback
import app.dialog.ActionDialogFragment
import app.result.ActionRunner
import app.result.BaseResultActivity
import app.result.EntranceCallbacks
import android.content.Intent
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.Surface
import androidx.camera.core.d0_2
import androidx.camera.core.g0_2
import androidx.camera.core.k_2
import androidx.camera.core.l0_2
import androidx.camera.core.s0_2
import androidx.camera.core.t0
import androidx.camera.core.u0_2
import androidx.camera.core.impl.utils.executor.l_2
import androidx.camera.video.A_2
import androidx.camera.video.D_2
import androidx.camera.video.H_2
import androidx.camera.video.Q_2
import androidx.camera.video.i_2
import androidx.camera.video.q_2
import androidx.camera.video.x_2
import androidx.camera.view.PreviewView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.h_2
import androidx.profileinstaller.ProfileInstallerInitializer
import com.torvitec.video.activity.HomeTabData
import com.torvitec.video.activity.Main2Activity
import com.torvitec.video.activity.TemplateDetailsActivity
import com.torvitec.video.activity.WebViewActivity
import com.torvitec.video.firebase.FcmData
import com.torvitec.video.module.setting.HistoryActivity
import com.torvitec.video.utils.AppCompatRobotoMediumTextView
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.firebase.messaging.FirebaseMessaging
import java.io.Serializable
import java.util.Random
import java.util.concurrent.CountDownLatch
import ai.draw.ui.AiDrawTouchListener
import app.cache.MediaCache
import app.callback.ErrorCallback
import app.camera.impl.CaptureCallback
import app.camera.impl.ConfigBuilder
import app.camera.impl.SessionConfigBuilder
import app.consumer.CameraSource
import app.consumer.SurfaceOutputHolder
import app.executor.SerialExecutor
import app.helper.HelperUtils
import app.listener.ListenerAdapter
import app.os.HandlerFactory
import app.report.ReportQueue
import databinding.SubscribeBinding
import app.subscribe.binding.ActivityTemplateDetailsBinding
import app.transport.EventRuntime
import app.transport.priority.SendPriority
import app.ui.dispatch.UiTaskRunnable
import app.ui.dispatch2.SurfaceImplementation
import app.util2.ViewUtils
import app.player2.PlayerEngine
import app.render.RenderTarget
import device.info.InitTask

/**
 * Runs the step chosen by task, casting payload and extraArg to the types that step expects. A
 * kind paired with the wrong argument types fails with a ClassCastException, and a task value with
 * no branch here does nothing.
 */
private fun DispatchRunnable.libraryKinds() {
        when (task) {
            1 -> {
                ((payload as ListenerAdapter).target as PreviewView).p0.b(extraArg as u0_2?)
            }
            2 -> {
                val impl = payload as SurfaceImplementation
                val request = impl.surfaceRequest
                // The stored request is dropped only when extraArg is that very instance, because
                // === compares identity. A release for an older request therefore leaves a newer
                // pending one in place.
                if (request != null && request === extraArg as u0_2?) {
                    impl.surfaceRequest = null
                    impl.pendingSurface = null
                }
                // The release listener is called at most once, because it is cleared right after
                // the call and a second release on the same implementation finds null.
                val listener = impl.releaseListener
                if (listener != null) {
                    listener.onRelease()
                    impl.releaseListener = null
                }
            }
            3 -> {
                // Kinds 3 and 5 share one shape: the captured object in payload is handed to the
                // CaptureCallback in extraArg.
                val capture = payload as androidx.camera.core.c_2
                (extraArg as CaptureCallback).onCapture(capture)
            }
            // extraArg may be null, and its call is then skipped, while payload is always called.
            4 -> {
                (payload as l0_2).j()
                (extraArg as l0_2?)?.j()
            }
            5 -> {
                val capture = payload as d0_2
                (extraArg as CaptureCallback).onCapture(capture)
            }
            6 -> {
                (payload as g0_2).b(extraArg as u0_2?)
            }
            7 -> {
                (payload as t0).d(extraArg as k_2?)
            }
            8 -> {
                (payload as t0).d(extraArg as s0_2?)
            }
            // Forwards the runnable in extraArg, possibly null, to the executor held in payload.
            9 -> {
                (payload as l_2).execute(extraArg as Runnable?)
            }
            10 -> {
                (payload as A_2).t(extraArg as x_2?)
            }
            11 -> {
                val recorder = payload as x_2
                (recorder as i_2).j0.accept(extraArg as Q_2?)
            }
            12 -> {
                val recorder = payload as H_2
                val cameraRepository = recorder.m
                // The recorder's step runs only when extraArg is the same CameraSource object that
                // its m field holds, compared by identity, so any other source is ignored.
                if ((extraArg as CameraSource?) === cameraRepository) {
                    recorder.F()
                }
            }
            13 -> {
                val callback = payload as D_2
                // The callback is removed from both the capture config's callbacks and the state
                // callbacks, so neither list calls it again. Removing a callback that is not in a
                // list leaves that list unchanged.
                val builder: ConfigBuilder = extraArg as SessionConfigBuilder
                (builder.captureConfig.callbacks as ArrayList<Any?>).remove(callback)
                builder.stateCallbacks.remove(callback)
            }
            14 -> {
                ((payload as SurfaceOutputHolder).output as q_2).b(extraArg as Surface?)
            }
            15 -> {
                val executor = payload as h_2
                // offer returns false when the queue accepts nothing more, and this step then
                // throws instead of dropping the runnable. The runnable is queued before the
                // executor's a() is called.
                if (!executor.d.offer(extraArg as Runnable?)) {
                    throw IllegalStateException("cannot enqueue any more runnables")
                }
                executor.a()
            }
            16 -> {
                val fragment = payload as ReportQueue
                // Any exception from building or sending the highest-priority upload is swallowed.
                // The latch below is therefore counted down either way, releasing a thread waiting
                // on it, while a null latch throws at that point.
                try {
                    val transport = fragment.transport
                    val now = SendPriority.HIGHEST
                    val event = transport.transportContext.withPriority(now)
                    val scheduler = EventRuntime.getInstance().uploader
                    scheduler.upload(event, 1)
                } catch (ignored: Exception) {
                }
                val barrier = extraArg as CountDownLatch?
                barrier!!.countDown()
            }
            17 -> {
                val data = payload as FcmData
                val taskId = data.taskId
                // The notification data's group and task ids look up a task, and the history page
                // opens only when one is found. Both extras are set explicitly to null.
                val group = HelperUtils.getInstance().findTask(data.groupId, taskId, false)
                if (group != null) {
                    val activity = extraArg as Main2Activity
                    Intent(activity, HistoryActivity::class.java).apply {
                        putExtra("extra_action", null as Serializable?)
                        putExtra("extra_result", null as Serializable?)
                    }.also {
                        activity.startActivity(it)
                    }
                }
            }
            18 -> {
                // Rebuild the category tabs with a custom view per group.
                val activity = payload as Main2Activity
                activity.recyclerView.smoothScrollBy(0, 1)
                val binding = activity.binding as SubscribeBinding
                val tabLayout = binding.tabLayout
                val actionGroups = (extraArg as HomeTabData).groups
                tabLayout.h()
                val listener = activity.eventListener
                // The selection listener is taken off while the tabs are rebuilt and added back
                // after the loop, so tabs added during the rebuild do not reach it.
                tabLayout.removeOnTabSelectedListener(listener)
                if (actionGroups != null) {
                    for ((index, group) in actionGroups.withIndex()) {
                        tabLayout.addTab(tabLayout.newTab())
                        // When getTabAt finds no tab at this index, the group is skipped and gets
                        // no custom view.
                        val tab = tabLayout.getTabAt(index) ?: continue
                        val textTab = index != 0
                        val view = LayoutInflater.from(activity).inflate(2131492991, null, false)
                        val fRoot = view as ConstraintLayout
                        // Both child views are required, and a missing one throws a
                        // NullPointerException that names its resource.
                        val textView = androidx.viewbinding.ViewBindings.findChildViewById(view, 2131297203) as AppCompatRobotoMediumTextView?
                            ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(2131297203)}")
                        val dot = androidx.viewbinding.ViewBindings.findChildViewById<View>(view, 2131297254)
                            ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(2131297254)}")
                        textView.text = kotlin.text.q_2.h(group.title())
                        // Only the first tab starts highlighted, with white text on a 0x1A (about
                        // 10%) white background. The other tabs get 0x66 (about 40%) white text on
                        // a transparent background.
                        textView.setTextColor(if (index == 0) Color.WHITE else Color.parseColor("#66FFFFFF"))
                        textView.setBackgroundColor(if (index == 0) Color.parseColor("#1AFFFFFF") else Color.TRANSPARENT)
                        // Only the last tab gets 16 dp of right padding, so a single group gets it
                        // as well.
                        if (index == actionGroups.size - 1) {
                            fRoot.setPadding(
                                0,
                                0,
                                ViewUtils.dpToPx(16),
                                0
                            )
                        }
                        fRoot.setOnTouchListener(AiDrawTouchListener(2, activity))
                        // The first tab never evaluates a badge, so its dot keeps the visibility
                        // it was inflated with.
                        if (textTab) {
                            // Show the dot when an item has a badge, a stored module id and was not selected yet.
                            val badgeItem = group.items.firstOrNull { item ->
                                val selected = com.bumptech.glide.e_2.u("home_moduleId_selected_sp")
                                    .getBoolean(item.category!!.name, false)
                                val store = com.bumptech.glide.e_2.u("home_moduleId_sp")
                                val key = item.data.moduleKey()
                                val storedId = store.mmkv.d(key)
                                // The dot shows when any item in the group has a badge, a stored
                                // id other than -1, and no true selected flag under its category
                                // name. For example, a badged item whose id is stored but whose
                                // category flag is true does not count, and the dot stays hidden
                                // unless another item qualifies. An item with a null category
                                // throws.
                                item.hasBadge() && storedId != -1L && !selected
                            }
                            dot.visibility = if (badgeItem != null) View.VISIBLE else View.INVISIBLE
                        }
                        tab.setCustomView(fRoot)
                    }
                }
                tabLayout.addOnTabSelectedListener(listener)
            }
            21 -> {
                val activity = payload as TemplateDetailsActivity
                val currentRes = extraArg
                // The media plays on its own only while the page is resumed at setup time.
                val allowPlay = activity.lifecycle.currentState == Lifecycle.State.RESUMED
                var prevRes = activity.videoView
                if (prevRes != null) {
                    // Nothing is set up when the player is already ready or the new resource's
                    // text is empty. Because || short-circuits, a null resource throws here only
                    // when the player was not ready.
                    if (prevRes.isPlaybackReady || currentRes!!.toString().length <= 0) {
                        prevRes = null
                    }
                    if (prevRes != null) {
                        // A running rotation animation is paused and the rotating view reset to 0
                        // degrees before the new media loads.
                        if (activity.getAnimator().isStarted) {
                            activity.getAnimator().pause()
                            (activity.binding as ActivityTemplateDetailsBinding).rotatingView.rotation = 0f
                        }
                        activity.isPrepared = false
                        prevRes.setVolume(1.0f)
                        prevRes.setAutoPlay(allowPlay)
                        prevRes.setLooping(false)
                        // An Int is taken as a raw resource id. A String is first looked up as a
                        // raw resource name in this package, and getIdentifier's 0, meaning no
                        // such resource, sends it to the URI path instead. A name found under raw
                        // plays from the app, while any other text, such as a web address, is
                        // loaded as a URI.
                        if (currentRes is Int) {
                            prevRes.setMedia(PlayerMediaSource.fromRawResource(prevRes.context, currentRes))
                        } else if (currentRes is String) {
                            val str = currentRes
                            val identId = prevRes.resources.getIdentifier(
                                str,
                                "raw",
                                activity.packageName
                            )
                            if (identId == 0) {
                                prevRes.setMedia(PlayerMediaSource.fromUri(prevRes.context, str))
                            } else {
                                prevRes.setMedia(PlayerMediaSource.fromRawResource(prevRes.context, identId))
                            }
                            val player = prevRes.player
                            var isCache = false
                            if (player != null) {
                                val ms = player.mediaSource
                                val cached = if (ms != null) {
                                    val cs = HelperUtils.getCache(ms.context) as MediaCache
                                    synchronized(cs) {
                                        val cd = cs.index.find(str)
                                        // A string source counts as cached when the media cache
                                        // index holds an entry of at least 102400 bytes (100 KiB)
                                        // for it, checked while holding the cache's lock. With no
                                        // player or no media source it counts as not cached, and
                                        // UiTaskRunnable kind 6 is then posted to the UI thread.
                                        cd != null && cd.length() >= 102400L
                                    }
                                } else {
                                    false
                                }
                                if (cached) {
                                    isCache = true
                                }
                            }
                            if (!isCache) {
                                activity.runOnUiThread(UiTaskRunnable(activity, true, 6))
                            }
                        }
                        // The state and error listeners are attached after the media is set, on
                        // every path that reaches setup, whether the resource was an Int or a
                        // String.
                        prevRes.setOnStateListener(ListenerAdapter(activity))
                        prevRes.setOnErrorListener(ErrorCallback(14, activity))
                    }
                }
            }
            22 -> {
                val activity = payload as TemplateDetailsCallback
                val weakType = extraArg as WeakReference<Context?>
                activity.invoke(weakType)
            }
            23 -> {
                val str = extraArg as String?
                (payload as WebViewActivity).webView.loadUrl(str)
            }
            24 -> {
                val source = extraArg as TaskCompletionSource<Any?>
                val fragment = payload as FirebaseMessaging
                // Kinds 24 and 25 settle the TaskCompletionSource in extraArg. The value from the
                // payload's a() becomes its result, and any thrown Exception becomes its
                // exception.
                try {
                    val tokenTask = fragment.a()
                    source.setResult(tokenTask)
                } catch (e: java.lang.Exception) {
                    source.setException(e)
                }
            }
            25 -> {
                val taskBarrier = extraArg as TaskCompletionSource<Any?>
                val any = payload as com.google.firebase.messaging.o_2?
                try {
                    // A null payload throws a NullPointerException inside the try, so kind 25 also
                    // ends with that as the task's exception.
                    val token = any!!.a()
                    taskBarrier.setResult(token)
                } catch (e: java.lang.Exception) {
                    taskBarrier.setException(e)
                }
            }
            26 -> {
                val profileInstallerInitializer = payload as ProfileInstallerInitializer

                // From API 28 the main-looper handler comes from HandlerFactory.createAsync; older
                // versions get a plain Handler on the same looper.
                val handler =
                    if (Build.VERSION.SDK_INT >= 28) HandlerFactory.createAsync(Looper.getMainLooper()) else Handler(
                        Looper.getMainLooper()
                    )
                // maxOf(1000, 1) is 1000, so the random delay is 0 to 999 ms. The InitTask (kind
                // 1) then runs 5000 to 5999 ms later on the main looper.
                val delay = Random().nextInt(maxOf(1000, 1))
                val packageManager = extraArg as Context?
                handler.postDelayed(
                    InitTask(packageManager, 1),
                    (delay + 5000).toLong()
                )
            }
            27 -> {
                val runnable = extraArg as Runnable?
                val executor = payload as SerialExecutor
                try {
                    // The next queued task is scheduled in finally, so a runnable that throws, or
                    // a null one, still lets the serial executor move on.
                    runnable!!.run()
                } finally {
                    executor.scheduleNext()
                }
            }
            // The render target in extraArg, possibly null, is handed to the engine's surface
            // provider.
            28 -> {
                (payload as PlayerEngine).surfaceProvider.provide(extraArg as RenderTarget?)
            }
        }
}

// Kind 29, the former else branch of DispatchRunnable.run:
            else -> {
                // The toast is shown and the loading indicator dismissed before the reward-ad
                // check picks one of two paths.
                val activity = payload as BaseResultActivity<*>?
                BaseResultActivity.showToast(activity)
                activity!!.dismissLoading()
                val executeResult = activity.isRewardAdAvailable()
                val callbacks = extraArg as EntranceCallbacks
                // Without an available reward ad, the first ActionDialogFragment among the
                // activity's fragments, if any, gets its is_allow_retain argument passed as false.
                // A fragment without arguments is left as it is.
                if (!executeResult) {
                    val binding = activity.supportFragmentManager;
                    val childFragmentManager = binding;
                    val actionDialogFragment = childFragmentManager.fragments.find {
                        it is ActionDialogFragment
                    } as ActionDialogFragment?
                    actionDialogFragment?.arguments?.let {
                        androidx.camera.core.d_2.v(it, "is_allow_retain", false)
                    }
                } else {
                    // With a reward ad available, ActionRunner kind 22 is posted for the next
                    // animation frame and kind 23 100 ms later, so 22 runs first.
                    activity
                        .getRootLayout().postOnAnimation(
                            ActionRunner(
                                activity,
                                22
                            )
                        )
                    activity.getRootLayout().postOnAnimationDelayed(
                        ActionRunner(
                            activity,
                            23
                        ), 100
                    )
                }
            }
