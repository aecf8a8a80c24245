// Branches of CallbackDispatcher for kinds nothing in the app constructs: copies of CameraX, concurrent-futures, Play services, ExoPlayer, activity-result and other library internals (and app callbacks no caller builds), kept out of the build.
package app.dispatch6
import admob.AppOpenResponse
import admob.BannerResponse
import admob.InterstitialResponse
import admob.RewardedResponse
import android.app.Application
import android.content.SharedPreferences
import android.os.SystemClock
import android.util.Log
import androidx.activity.result.ActivityResultCallback
import androidx.camera.camera2.internal.k_2
import androidx.camera.core.E_2
import androidx.camera.core.W_2
import androidx.camera.core.d0_2
import androidx.camera.core.m0_2
import androidx.camera.video.internal.encoder.q_2
import androidx.camera.video.internal.encoder.s_2
import androidx.lifecycle.Observer
import app.coroutine.CoroutineCallback
import app.events.FirebaseDefaultConfigEvent
import app.result.DispatchTask
import bus.EventHub
import camera.ImageAvailableListener
import camera.ImageSource
import camera.ObservableHolder
import capture.CaptureError
import capture.CaptureRequest
import channels.CoroutineScopeHolder
import com.torvitec.video.activity.Main2Activity
import com.torvitec.video.activity.Main2ClickHandler
import com.google.android.gms.ads.AdValue
import com.google.android.gms.ads.OnPaidEventListener
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.Task
import concurrency.ExecutorProvider
import config.ConfigRequest
import extractor.StreamMetadata
import extractor.TimestampConverter
import futures.FutureCompleter
import futures.FutureResolver
import kotlinx.coroutines.Deferred
import mapping.Mapper
import mapping.ResultMapper
import mapping.ValueTransformer
import matching.MatchTarget
import media.MediaUtil
import pipeline.ImageRequestHandler
import prefs.PreferencesManagerUtils
import preview.FrameAnalyzer
import results.MappedValue
import rules.Rule
import rules.RuleChecker
import rules.RuleException
import java.util.LinkedHashMap
import java.util.concurrent.CancellationException
) : Mapper, E_2, OnPaidEventListener, ImageAvailableListener, FutureResolver, Observer, FormLoadFailureListener, TimestampConverter, BitmapProvider, CarouselPositionListener, RuleChecker, OnCompleteListener<Any>, OnFailureListener, ResultMapper, ActivityResultCallback<Any?>, ValueTransformer {
    /**
     * Returns a descriptive label. The future itself is driven through `completer`.
     */
    override fun attachCompleter(completer: FutureCompleter): Any? = when (kind) {
        1 -> {
            val self = target as Deferred<*>
            // Normal completion sets null, a cancellation marks the future cancelled, and any
            // other cause is set as an exception.
            self.invokeOnCompletion { cause ->
                when (cause) {
                    null -> completer.set(null)
                    else -> {
                        if (cause is CancellationException) {
                            completer.setCancelled()
                        } else {
                            val exception = Throwable(cause)
                            completer.setException(exception)
                        }
                    }
                }
            }
            "Deferred.asListenableFuture"
        }
        
        6 -> {
            val self = target as q_2
            self.d.h.execute(s_2(5, self, completer))
            "fetchData"
        }
        
        20 -> {
            val self = target as k_2
            // Only stores the completer. This call does not complete it.
            self.c = completer
            "RequestCompleteListener[$self]"
        }
        
        else -> {
            // This is the branch for every kind other than 1, 6 and 20. Its label carries the
            // uptime at attach time.
            val self = target as ObservableHolder
            val exec = ExecutorProvider.defaultExecutor()
            val task = DispatchTask(15, self, completer)
            exec.execute(task)
            "$self [fetch@" + SystemClock.uptimeMillis() + "]"
        }
    }

    override fun apply(input: Any?): MappedValue {
        val self = target as CoroutineCallback
        return self.invoke(input) as MappedValue
    }

    // Passes the input through unchanged.
    override fun transform(input: Any?): Any? = input

    /**
     * Returns 1 on a match, 0 on no match, and -1 when the rule throws RuleException. The
     * parameter shadows the property, so the matched object is read through `this.target`.
     */
    override fun isAllowed(target: Any?): Int {
        val self = this.target as MatchTarget
        val rule = target as Rule
        return try {
            if (rule.matches(self)) 1 else 0
        } catch (e: RuleException) {
            -1
        }
    }

    override fun c(capture: m0_2) {
        val self = target as FrameAnalyzer
        self.c(capture)
    }

    override fun onImageProxy(image: ImageSource) {
        when (kind) {
            // Kind 4 hands the image to `d0_2.g`. Every other kind treats `target` as an
            // ImageRequestHandler.
            4 -> {
                val source = target as d0_2
                d0_2.g(source, image)
            }
            else -> {
                val handler = target as ImageRequestHandler
                try {
                    val image = image.acquireLatestImage()

                    if (image != null) {
                        handler.deliverImage(image)
                    } else {
                        val request = handler.pendingRequest as CaptureRequest?
                        if (request != null) {
                            val err = CaptureError(request.requestId, W_2("Failed to acquire latest image", null))
                            handler.deliverError(err)
                        }
                    }
                } catch (e: IllegalStateException) {
                    val request = handler.pendingRequest as CaptureRequest?
                    if (request != null) {
                        val err = CaptureError(request.requestId, W_2("Failed to acquire latest image", e))
                        handler.deliverError(err)
                    }
                }
            }
        }
    }


    override fun onPaidEvent(valueParam: AdValue) {
        // Kinds 24, 25 and 26 map to interstitial, rewarded and banner. Any other kind is treated
        // as app-open.
        when (kind) {
            25 -> {
                val self = target as RewardedResponse
                self.handlePaidEvent(valueParam)
            }

            26 -> {
                val self = target as BannerResponse
                self.handlePaidEvent(valueParam)
            }

            24 -> {
                val self = target as InterstitialResponse
                self.handlePaidEvent(valueParam)
            }
            else ->{
                val self = target as AppOpenResponse
                self.handlePaidEvent(valueParam)
            }
        }


    }

    /**
     * Converts microseconds to a sample index and clamps it to [0, totalSamples - 1]. For example,
     * 1,500,000 µs at 44,100 Hz gives 66,150.
     */
    override fun clampTimestamp(timeUs: Long): Long {
        val self = target as StreamMetadata
        val pts = (timeUs * self.sampleRate / 1_000_000L)
        return MediaUtil.constrain(pts, 0L, self.totalSamples - 1L)
    }

    override fun h(input: Any?) {
        val self = target as CoroutineScopeHolder
        self.forward(input)
    }


    override fun onComplete(task: Task<Any>) {
        when (kind) {
            15 -> {
                val self = target as Application
                // A failed task leaves the stored token unchanged.
                if (task.isSuccessful) {
                    val token = task.result as String?
                    val preferences = PreferencesManagerUtils.getInstance(self).preferences as SharedPreferences
                    // commit() writes synchronously on the calling thread. A null token removes
                    // the key.
                    preferences.edit().putString("fms_token", token).commit()
                } else {
                    task.exception
                }
            }

            else -> {
                // The event is posted on both success and failure, carrying the success flag.
                val self = target as ConfigRequest
                EventHub.getDefault().post(FirebaseDefaultConfigEvent(task.isSuccessful, self.key as String?))
            }
        }
    }

    override fun onFailure(e: Exception) {
        // Logs and prints the stack trace. No value is returned or forwarded.
        Log.d("VisionProcessorBase", "Failed to process. Error: " + e.localizedMessage)
        e.printStackTrace()
        val self = target as EmojiViewModel
        e.message
    }

    override fun onActivityResult(result: Any?) {
        val self = target as Main2ClickHandler
        val notification = Main2Activity.pendingFcmData
        val result: MutableMap<String?, Boolean?> = result as MutableMap<String?, Boolean?>
        // Keeps only the entries mapped to false, in the input's iteration order, and passes their
        // keys on.
        val result2: MutableMap<String?, Boolean?> = LinkedHashMap()
        for (entry in result.entries) {
            if (!(entry.value as Boolean)) result2[entry.key] = entry.value
        }
        self.invoke(result2.keys.toList())
    }
