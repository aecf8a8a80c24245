/*
 * Runs one ad load request and reports one outcome for it, either the loaded ad or an error.
 * startLoad checks the context and network, starts a per-second timeout countdown, then calls the
 * subclass's startAd; outcomes come back through onLoaded, onLoadFailed or deliverResult.
 * resultSent lets only the first outcome reach dispatchResult. timedOut is claimed by whichever of
 * the countdown's end and onLoaded checks it first, which decides between the ad and a timeout
 * error. Each outcome path cancels the countdown job and clears the entrance's image cache.
 */
package ad.loader

import ad.util.AdUtils
import android.content.Context
import android.os.SystemClock
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.coroutineScope
import androidx.lifecycle.Lifecycle
import app.ad.manager.TaskWrapperE
import app.ad.manager.FlaggedTaskWrapper
import app.ads.error.AdErrorAbandoned
import app.ads.error.AdErrorTimeout
import app.ads.error.AdErrorDetail
import app.ads.error.AdErrorInvalidParam
import app.ads.error.NetworkAdError
import app.upload.AdInfo
import com.google.android.gms.ads.AdView
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import java.util.Arrays
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.math.roundToInt

abstract class BaseAdLoader(
    @JvmField val request: AdRequestInfo
) : LifecycleAwareRequest() {
    /**
     * Becomes true only when startAd returns true, because compareAndSet(false, false) leaves it
     * unchanged.
     */
    val loadStarted = AtomicBoolean(false)
    /**
     * The first of onLoaded or deliverResult to flip this sends its result, and later calls drop
     * theirs.
     */
    @JvmField val resultSent = AtomicBoolean(false)
    val timedOut = AtomicBoolean(false)

    @JvmField var adView: AdView? = null

    var countDownJob: Job? = null

    abstract fun startAd(context: Context, lifecycle: Lifecycle?): Boolean

    abstract fun isAdReady(): Boolean

    open fun startLoad() {
        val context = request.requestContext?.contextRef?.get()
        val adsType = request.adsType
        if (context == null) {
            deliverResult(
                AdErrorInvalidParam(
                    "(adt:${adsType.typeCode}, etp:4, edes:ad param invalid, odes:load context is null})"
                )
            )
            return
        }
        val manager = ad.cache.AdManager.getInstance()
        if (!manager.networkAvailable) {
            deliverResult(NetworkAdError(adsType))
            return
        }
        // Callbacks for the count-down coroutine: one per tick, one when it finishes.
        val onTick: suspend (Int) -> Unit = { }
        // When the count-down ends it claims the timeout flag and reports a timeout error, which the
        // chain retries or passes up; a later onLoaded reports an abandon error instead of the ad.
        val onFinished: suspend () -> Unit = {
            if (!isTimedOut()) {
                deliverResult(AdErrorTimeout("(adt:${adsType.typeCode}, etp:0, edes:timeout)"))
            }
        }
        // Only a LifecycleOwner context gets a countdown, tied to its lifecycle scope so it stops
        // with that lifecycle; other contexts load with no timeout.
        val countDown = if (context is LifecycleOwner) {
            context.lifecycle.coroutineScope.launch {
                runCountDown(onTick, onFinished)
            }
        } else {
            null
        }
        if (countDown != null) {
            val lines = arrayOf<Any?>(
                "launch count down start!"
            )
            Arrays.copyOf(lines, lines.size)
            countDownJob = countDown
        } else {
            val lines = arrayOf<Any?>(
                "launch count down fail!"
            )
            Arrays.copyOf(lines, lines.size)
        }
        val lifecycle = request.requestContext?.lifecycleRef?.get()
        com.google.firebase.b_2.c(
            ad.cache.AdManager.getInstance().prefs,
            "key_request_ad_time_${request.entrance}",
            System.currentTimeMillis()
        )
        // Set just before startAd, so the cost logged in onLoaded and onLoadFailed measures the
        // load itself.
        startTime = SystemClock.elapsedRealtime()
        loadStarted.compareAndSet(false, startAd(context, lifecycle))
    }

    fun onLoaded(response: AdResponse) {
        val lines = arrayOf<Any?>(
            "onAdLoaded",
            "cost:${SystemClock.elapsedRealtime() - startTime}ms"
        )
        Arrays.copyOf(lines, lines.size)
        clearImageCache()
        // Cancelling first keeps a countdown that has not yet finished from reporting a timeout
        // after the ad arrived.
        cancelCountDown(2)
        AdUtils.release(this)
        detachLifecycle()
        // isTimedOut claims the flag on its first call; if the countdown already claimed it, the
        // ad is dropped and an abandon error goes to deliverResult, which still dispatches only
        // while resultSent is unset.
        if (!isTimedOut()) {
            if (resultSent.compareAndSet(false, true)) {
                dispatchResult(FlaggedTaskWrapper(request, buildResult(response, null), false))
            }
        } else {
            val error = AdErrorAbandoned("(adt:${request.adsType.typeCode}, etp:6, edes:timeout abandon err, odes:timeout abandon ad result})")
            deliverResult(error)
        }
    }

    fun onLoadFailed(error: AdsError) {
        val lines = arrayOf<Any?>(
            "onAdFailedToLoad",
            error,
            "cost:${SystemClock.elapsedRealtime() - startTime}ms"
        )
        Arrays.copyOf(lines, lines.size)
        AdUtils.release(this)
        detachLifecycle()
        val detail = AdErrorDetail(
            request.adsType,
            3,
            "(sCod:${error.sdkCode}, sMsg:${error.sdkMsg}, sOMsg:)",
            0
        )
        deliverResult(detail)
    }

    fun deliverResult(error: AdInfo) {
        // This cleanup runs even when a result was already sent, so repeated error calls still
        // cancel the countdown.
        clearImageCache()
        cancelCountDown(3)
        if (resultSent.compareAndSet(false, true)) {
            val result = buildResult(null, error)
            dispatchResult(TaskWrapperE(request, result))
        }
    }

    fun buildResult(response: AdResponse?, adsError: AdInfo?): AdResult {
        return AdResult(
            entrance = request.entrance,
            adsId = request.adsId,
            absTestId = request.abtestId,
            adsType = request.adsType,
            adsShow = response,
            adsError = adsError,
            paidValue = null
        )
    }

    /** Counts the load timeout down a second at a time (onTick gets the seconds left), then onFinished. */
    suspend fun runCountDown(onTick: suspend (Int) -> Unit, onFinished: suspend () -> Unit) {
        // For example, loadTimeout 2500 gives 3, because 2.5 rounds up, so left is 2, 1 and 0; any
        // timeout under 500 rounds to 0.
        val seconds = (request.loadTimeout.toFloat() / 1000L).roundToInt()
        // A request without a timeout (0) has no countdown and never times out.
        if (seconds <= 0) return
        for (left in seconds - 1 downTo 0) {
            // delayTask ignores its argument, so each step waits one second.
            delayTask(left)
            onTick(left)
        }
        onFinished()
    }

    /**
     * Has a side effect: the first call sets timedOut and returns false, and every later call
     * returns true, so only one caller acts on the timeout.
     */
    open fun isTimedOut(): Boolean = !timedOut.compareAndSet(false, true)

    override fun onDestroy() {
        super.onDestroy()
        cancelCountDown(1)
        // Release and cache cleanup happen here only if an ad is ready or a result went out.
        if (isAdReady() || resultSent.get()) {
            AdUtils.release(this)
            clearImageCache()
        }
    }

    /**
     * flag only labels the log line: 1 comes from onDestroy, 2 from onLoaded and 3 from
     * deliverResult.
     */
    fun cancelCountDown(flag: Int) {
        val lines = arrayOf<Any?>(
            "cancel count down flag:$flag"
        )
        Arrays.copyOf(lines, lines.size)
        countDownJob?.cancel()
        countDownJob = null
    }

    fun clearImageCache() {
        app.ad.manager.AdCacheManager.getInstance().removeCache(request.entrance)
    }

    override fun getTag(): String = request.entrance
}
