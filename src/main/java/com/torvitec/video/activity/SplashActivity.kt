/*
 * Runs the launch screen. On creation it records the start time, either requests a consent-info
 * update or treats consent as ready, hands any push payload from the launch intent to
 * Main2Activity, logs a first-launch subscription event, and posts step runnables on the root
 * view. EventBus delivers ad events for the two start-page placements on the main thread. These
 * set shared flags and pause, resume or reset the progress animator. reportFallbackState, the
 * ad-close handler and the companion consent callback read those flags plus consentResult and
 * navigationLocked to decide when navigateNext runs. navigateNext proceeds past its guards only
 * once per instance.
 */
package com.torvitec.video.activity

import app.providers.l
import app.subscribe.data.getSubscribeBean
import adloader.AdClosedEvent
import adloader.AdExceptionEvent
import adloader.AdFailedEvent
import adloader.AdLoadErrorEvent
import adloader.AdLoadedEvent
import adloader.AdOtherEvent
import app.ad.mediation.AdRequest2
import adloader.AdShownEvent
import app.ads.AdManager
import ads.AdPlacement
import app.ads.StartPage
import app.ads.WeakHolder
import analytics.Analytics
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Intent
import android.os.Build
import android.os.Bundle
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.coroutineScope
import app.AppState
import app.dialog.BaseActivity
import com.torvitec.video.AppApplication
import com.torvitec.video.firebase.FcmData
import app.camera2.CameraTaskRunner
import app.startup.ConsentManagerHolder
import app.startup.ConsentInfoCallbacks
import core.ConsentManager
import app.subscribe.binding.SplashBinding
import app.events.StatusEvent
import guide.SubscribeHelper
import app.data.CameraHost
import kotlinx.coroutines.launch
import navigation.ActionLogger
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import analytics.AnalyticsEvent
import tracking.FirebaseLogger
import com.google.android.ump.ConsentRequestParameters
import app.util2.KeyValueStore
import app.util2.ViewUtils
import widget.ProgressCompat
import java.util.HashMap
import java.util.Objects
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicReference

@SuppressLint("CustomSplashScreen")
class SplashActivity : BaseActivity<SplashBinding>(SplashBindingInflater.INFLATER as (android.view.LayoutInflater) -> SplashBinding) {

    /**
     * Twenty seconds. reportFallbackState forces navigation once elapsedMillis reaches this while
     * no ad is showing and navigation is unlocked. The ad-close handler and onConsentResult
     * compare against it too.
     */
    val maxWaitMillis = 20_000L
    var progressAnimator: ValueAnimator? = null
    var lastUpdateMillis = 0L
    /**
     * Created on first use. initAdLoader reads its adUnitId for the ad request.
     */
    val adConfig by lazy { AdPlacement.forSplash() }
    /**
     * Holds the request built in initAdLoader so it stays reachable after load starts.
     */
    var adLoader: AdRequest2? = null

    val prefs by lazy { KeyValueStore() }
    /** A first entry: true until its flag is stored (SwitchFunction0 kind 19), which the guided preview's paywall does (BranchLambda kind 18). */
    val subscribed by lazy {
        app.aging.SwitchFunction0(19, this).invoke() as Boolean
    }

    // 标记本启动周期内是否已经成功显示过广告
    var adShown = false
    val invalidId = -1
    /**
     * Set by both AdExceptionEvent and AdFailedEvent. reportFallbackState only acts on it after
     * 3000 ms have elapsed.
     */
    var adFailed: Boolean = false
    var adLoaded: Boolean = false
    /**
     * Captured in onCreate and passed as the first argument of ConsentCallback in onConsentResult.
     */
    var startTimeMillis: Long = 0
    /**
     * Becomes true on the first navigateNext call that passes the lock and lifecycle checks.
     * Nothing shown resets it, so every later call returns early.
     */
    var navigating = false
    /**
     * Null until onConsentResult runs, which stores the negation of its status. For example,
     * onConsentResult(activity, true) stores false, which reportFallbackState treats as the
     * consentFailed path.
     */
    val consentResult = AtomicReference<Boolean?>(null)
    /**
     * reportFallbackState looks at consentResult only while this is false.
     */
    val consentPending = AtomicBoolean(true)
    /**
     * Set to 1 on the ad-close and consent paths and to 2 on the fallback paths just before
     * navigateNext.
     */
    var navigationState = 1
    /**
     * Records that navigateNext was blocked by navigationLocked, or set on the paused-animator
     * consent path. reportFallbackState and onConsentResult later replay it.
     */
    val deferredNavigation = AtomicBoolean(false)

    /**
     * True between AdShownEvent and AdClosedEvent. While true, it blocks the maxWaitMillis
     * fallback.
     */
    var adShowing = false
    /**
     * While true, navigateNext only marks deferredNavigation. Every branch of onConsentResult that
     * sees it set clears it again.
     */
    val navigationLocked = AtomicBoolean(false)
    /**
     * Set when navigateNext runs before the activity is STARTED. It is cleared once a call gets
     * past that check.
     */
    var pendingNavigation = false
    /**
     * Zeroed by resetProgress and compared against 3000 and maxWaitMillis in reportFallbackState.
     */
    var elapsedMillis = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Paired with the unregister in onDestroy.
        ViewUtils.register(this)

        // Stores the launch timestamp under this key on every creation.
        prefs.put(System.currentTimeMillis(), "key_show_f_splash")
        androidx.camera.core.impl.utils.executor.i_2.k("t000_start_app", null)
        startTimeMillis = System.currentTimeMillis()

        val consentManager = ConsentManagerHolder.consentManager
        val consentListener = CameraHost(this as Any)
        val consentInformation = consentManager.consentInformation
        val consentStatus = consentInformation.consentStatus
        // Only a status other than 1 or 3 starts a new consent request. Otherwise consent is
        // handled synchronously in the else branch.
        if (consentStatus != 1 && consentStatus != 3) {
            val params = ConsentRequestParameters.Builder().build()
            AppApplication.instance.logEvent("start ump")
            // Two separate ConsentInfoCallbacks instances with the same arguments serve as the
            // success and the failure listener.
            consentInformation.requestConsentInfoUpdate(
                this,
                params,
                ConsentInfoCallbacks(consentManager, this, consentListener),
                ConsentInfoCallbacks(consentManager, this, consentListener),
            )
        } else {
            // No network request is made on this path: consent is marked ready and the listener
            // proceeds right away.
            ConsentManager.onConsentReady(this, false)
            consentListener.proceed()
        }
        val intent = intent
        // Absent extras default to "" or -1. Only a non-empty task_id leads to an FcmData being
        // built.
        val taskId = intent.getStringExtra("task_id") ?: ""
        val pushId = intent.getLongExtra("push_id", -1L)
        val eventType = intent.getStringExtra("event_type") ?: ""
        val verifyId = intent.getLongExtra("verify_id", -1L)
        val groupId =
            intent.getStringExtra("group_id").takeUnless { it == null || it.equals("null", ignoreCase = true) }
        intent.getStringExtra("extra")
        if (taskId.isNotEmpty()) {
            Objects.toString(intent?.extras)
            // The payload is both stored in Main2Activity.pendingFcmData and posted through
            // ViewUtils.
            FcmData(verifyId, taskId, eventType, pushId, groupId).also {
                Main2Activity.pendingFcmData.set(it)
                ViewUtils.post(it)
            }
        }
        // The flag is read and then overwritten with false. Only the first creation against this
        // storage sees true, and every later launch reads false.
        val isFirstOpen = prefs.getBoolean("sp_first_open", true)
        prefs.put(false, "sp_first_open")
        if (isFirstOpen && com.bumptech.glide.d_2.N()) {
            val subscribe =
                com.bumptech.glide.e_2.o().isSubscribed()
            val application = AppApplication.instance
            val map = HashMap<String, Any>()
            map["is_first_subscribed"] = subscribe
            Analytics.logEvent("first_launch_subscribed", map)
            val bundle = Bundle()
            bundle.putBoolean("is_first_subscribed", subscribe)
            FirebaseLogger.log(application, "first_launch_subscribed", bundle)
            // value is first cleared, then overwritten with "1" or "0" from the subscription
            // check, so only the second assignment is reported.
            AnalyticsEvent().apply {
                source = ""
                value = ""
                env = ""
                extra = ""
                group = ""
                channel = ""
                programId = "1"
                eventName = "t000_first_launch_subscribed"
                value = if (subscribe) "1" else "0"
                extra = ""
            }.report()
        }
        // Step 0 runs on the next animation frame of the root layout, after the first layout pass
        // is scheduled.
        binding.rootLayout.postOnAnimation(SplashStepRunnable(this, 0))
        // Registered as enabled, so back presses go to this callback instead of the default
        // handling.
        onBackPressedDispatcher.addCallback(BackPressCallback(true))
    }

    override fun onResume() {
        super.onResume()
        // Posted one second after every resume, so returning to the screen schedules step 4 again.
        binding.rootLayout.postDelayed(SplashStepRunnable(this, 4), 1_000)
    }

    override fun onStop() {
        super.onStop()
        // Reading subscribed here evaluates the lazy value if nothing has yet. The time-stamp
        // event is logged only when it is true.
        if (subscribed) {
            androidx.camera.core.impl.utils.executor.i_2.k("t000_time_stamp", SplashAnalyticsLambda(this, 0) as (AnalyticsEvent) -> Unit)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancels the animator and drops its listeners so no progress callbacks reach a destroyed
        // activity.
        resetProgress(null)
        ViewUtils.unregister(this)
    }

    fun initAdLoader() {
        val support = AdListener2(1)

        val id = adConfig
        if (id != StartPage.firstPage) {
            AdManager.instance.isEnabled(id.adUnitId)
        }
        // The request timeout matches maxWaitMillis. The listener is set and the request attached
        // to this lifecycle before load starts.
        AdRequest2(id.adUnitId).also {
            it.timeoutMillis = 20_000L
            it.listener = support
            it.attach(this, this.lifecycle)
            it.load(this, this.lifecycle)
            adLoader = it
        }

        // Runs in the lifecycle scope, so the task is cancelled when the activity is destroyed.
        lifecycle.coroutineScope.launch {
            SplashTasks.afterAdLoaderCreated(this@SplashActivity)
        }
    }

    // ---------- 进度条 ----------
    fun pauseProgress(reason: String) {
        // Only a running animator is paused. With no animator, this does nothing.
        progressAnimator?.takeIf { it.isRunning }?.apply {
            pause()
        }
    }

    fun resumeProgress(reason: String) {
        // A paused ValueAnimator still reports isRunning, so both checks hold exactly for a
        // started-then-paused animator.
        progressAnimator?.takeIf { it.isRunning && it.isPaused }?.apply {
            resume()
        }
    }

    fun navigateNext(reason: String) {
        // The lock is checked before the lifecycle state. A blocked call leaves only
        // deferredNavigation for reportFallbackState or onConsentResult to replay.
        if (navigationLocked.get()) {
            deferredNavigation.set(true)
            return
        }

        // Below STARTED, the request is parked in pendingNavigation instead of starting activities
        // while hidden.
        if (!lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
            pendingNavigation = true
            return
        }

        pendingNavigation = false
        if (navigating) return
        navigating = true

        // The navigation reason string is handed to CameraTaskRunner before any route is chosen.
        com.bumptech.glide.c_2.y("config_action_thread", CameraTaskRunner(2, reason, this) as Function0<Unit>, 22)

        // When d_2.N() returns true, the guide screens are skipped: ActionLogger starts and the
        // splash finishes.
        if (com.bumptech.glide.d_2.N()) {
            ActionLogger.start(this)
            finish()
            return
        }

        if (subscribed) {
            // A subscribe bean flagged as guided video opens FuncPreviewActivity. Otherwise guide
            // type 1 is shown, and the splash finishes itself only when the guide reports false.
            if (com.bumptech.glide.e_2.o().getSubscribeBean(1, this)?.isGuidedVideo == true) {
                startActivity(Intent(this, FuncPreviewActivity::class.java))
                AppApplication.instance.logEvent("guideline_show")
                finish()
            } else {
                // guide_type=1
                SubscribeHelper.showGuide(
                    context = this, guideType = 1,
                    onGuideFinish = { isContinue ->
                        if (!isContinue) {
                            ActionLogger.start(this)
                            finish()
                        }
                    })
            }
        } else {
            // guide_type=2
            SubscribeHelper.showGuide(
                context = this, guideType = 2,
                onGuideFinish = SplashAnalyticsLambda(this, 3) as (Boolean) -> Unit)
        }
    }

    fun reportFallbackState(source: String) {
        // Ad-failure and consent checks run only after 3000 ms and only while AppState reports an
        // ad as available. For example, with elapsedMillis at 3500, adFailed true and no lock,
        // resetProgress zeroes the timer and navigateNext("x_adFail") runs. Later checks in the
        // same call then hit the navigating guard.
        if (elapsedMillis >= 3000) {
            when {
                AppState.isAdAvailable() -> {
                    if (adFailed && !navigationLocked.get()) {
                        resetProgress(null)
                        navigationState = 2
                        navigateNext("${source}_adFail")
                    }

                    if (deferredNavigation.get() && !navigationLocked.get()) {
                        resetProgress(null)
                        navigationState = 2
                        navigateNext("${source}_consentGranted")
                    }

                    // A null result matches neither branch. The failed branch has no lock check,
                    // so a locked call there only marks deferredNavigation.
                    if (!consentPending.get()) {
                        val result = consentResult.get()
                        when {
                            result == false -> {
                                resetProgress(null)
                                navigationState = 2
                                navigateNext("${source}_consentFailed")
                            }

                            !navigationLocked.get() && result == true -> {
                                resetProgress(null)
                                navigationState = 2
                                navigateNext("${source}_consentSuccess")
                            }
                        }
                    }
                }
            }
        }

        when {
            // This cap applies whether or not an ad is available. For example, elapsedMillis 20000
            // with no ad showing and no lock navigates with "_limit_max".
            elapsedMillis >= maxWaitMillis && !adShowing && !navigationLocked.get() -> {
                navigationState = 2
                navigateNext("${source}_limit_max")
            }
        }
    }

    fun resetProgress(reason: String?) {
        elapsedMillis = 0
        // Devices at API 24 or above animate the bar to 100. Older ones set the value directly.
        if (Build.VERSION.SDK_INT >= 24) {
            ProgressCompat.animateTo(binding.progressBar, 100)
        } else {
            binding.progressBar.setProgress(100)
        }
        // Listeners are removed before cancel, so the cancel and end callbacks that cancel would
        // fire reach no listener.
        progressAnimator?.removeAllUpdateListeners()
        progressAnimator?.removeAllListeners()
        progressAnimator?.cancel()
        progressAnimator = null
    }

    override fun finish() {
        super.finish()
        // Every finish path, including those in navigateNext, releases the "splash" ad.
        AdManager.release("splash")
    }

    /* ---------------------------- EventBus ---------------------------- */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onFirebaseRemoteConfigEvent(event: StatusEvent) {
        event.success
        androidx.camera.core.d_2.l().statKey
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAdCompatEvent(event: WeakHolder) {
        // The event holds a weak reference. A cleared one ends handling.
        val msg = event.ref.get() ?: return
        // 只处理启动页广告位的事件
        if (msg.appId != "second start page" && msg.appId != "first start page") {
            return
        }
        when (msg) {
            is AdLoadErrorEvent -> {
                val source = msg
                source.adType.name
                System.currentTimeMillis()
                // Only error code 8 goes to AdManager.handleError. Other codes fall through
                // without changing state.
                if ((source.loadListener?.code ?: 0) == 8) {
                    val format = source.adType
                    AdManager.handleError("splash", SplashAdCallback(format, this, 1))
                    return
                }
            }

            is AdClosedEvent -> {
                // 广告关闭后结束启动页
                adShowing = false
                // After a close, navigation is immediate when consent is true and an ad is
                // available. Before maxWaitMillis, a paused bar is resumed instead and the screen
                // keeps waiting. After that limit, navigation is forced.
                if (!navigationLocked.get()) {
                    if (true == consentResult.get() && AppState.isAdAvailable()) {
                        resetProgress(null)
                        navigationState = 1
                        navigateNext("onAdClose1")
                        return
                    }
                    if (this.elapsedMillis < maxWaitMillis) {
                        if (progressAnimator?.isPaused == true) {
                            resumeProgress("onAdClose2")
                        }
                        return
                    }
                    resetProgress(null)
                    navigationState = 1
                    navigateNext("onAdClose1")
                }
            }

            is AdLoadedEvent -> {
                adLoaded = true

                // A running or paused animator is paused. When locked, it is left alone. Otherwise
                // the bar jumps to full and the timer resets.
                val isLocked = navigationLocked.get()
                when {
                    progressAnimator?.isRunning == true -> {
                        pauseProgress("onAdLoadSuccess")
                    }
                    isLocked -> {}

                    else -> {
                        resetProgress("onAdLoadSuccess")
                    }
                }

                androidx.camera.core.impl.utils.executor.i_2.k(
                    "t000_time_stamp",
                    SplashAnalyticsLambda(this, 1) as (AnalyticsEvent) -> Unit
                )

                System.currentTimeMillis()
            }

            is AdExceptionEvent -> {
                val exception = msg.loadListener
                exception?.message

                // Only the flag is set. reportFallbackState decides later whether to navigate.
                adFailed = true
            }

            // 广告展示成功 -> 更新状态
            is AdShownEvent -> {
                // adShowing blocks the maxWaitMillis fallback until the matching close event
                // clears it.
                adShowing = true
                adShown = true
                val isLocked = navigationLocked.get()
                when {
                    progressAnimator?.isRunning == true -> {
                        pauseProgress("onAdShowSuccess")
                    }
                    isLocked -> {}

                    else -> {
                        resetProgress("onAdShowSuccess")
                    }
                }
                // Uses the application scope, so this work is not cancelled when the splash
                // finishes.
                AppApplication.instance.scope.launch {
                    SplashTasks.afterAdShown()
                }
            }

            is AdFailedEvent -> {
                adFailed = true
            }

            is AdOtherEvent -> {}
        }
    }

    companion object {

        const val defaultState = 0

        // 同意信息更新结果回调
        @JvmStatic
        fun onConsentResult(activity: SplashActivity, status: Boolean) {
            // Both values are read before this method changes any lock state.
            val delay = activity.startTimeMillis
            val isLocked = activity.navigationLocked.get()

            // 状态流转
            val callback = ConsentCallback(delay, isLocked, status)
            com.bumptech.glide.c_2.y(null, callback as Function0<Unit>, 30)

            // The stored value is the inverse of status.
            activity.consentResult.set(!status)
            when {
                // When unlocked, only consentResult changes. Otherwise the branches are: deferred
                // navigation unlocks and runs step 1; a paused bar runs step 2 and marks deferral;
                // an idle screen unlocks and runs step 3 only at maxWaitMillis or later; anything
                // else just unlocks.
                activity.navigationLocked.get() -> when {
                    activity.deferredNavigation.get() -> {
                        activity.navigationLocked.set(false)
                        activity.navigationState = 1
                        // runOnUiThread runs the step at once when already on the main thread and
                        // posts it otherwise.
                        activity.runOnUiThread(SplashStepRunnable(activity, 1))
                    }
                    // 检查动画暂停态
                    activity.progressAnimator?.isPaused == true -> {
                        activity.runOnUiThread(SplashStepRunnable(activity, 2))
                        // 进度条暂停时，设置延迟导航标志
                        activity.navigationLocked.set(false)
                        activity.deferredNavigation.set(true)
                    }
                    // 默认逻辑
                    !activity.adShowing && activity.progressAnimator?.isRunning != true -> when {
                        activity.elapsedMillis < activity.maxWaitMillis -> {
                            activity.navigationLocked.set(false)
                        }
                        else -> {
                            activity.navigationLocked.set(false)
                            activity.navigationState = 1
                            activity.runOnUiThread(SplashStepRunnable(activity, 3))
                        }
                    }
                    else -> {
                        // 广告/动画中：等待播放结束
                        activity.navigationLocked.set(false)
                    }
                }
            }
        }
    }
}
