// Branches of MultiHolder for roles nothing in the app builds: copies of Glide, ExoPlayer, AppCompat, Firebase encoder and connectivity internals (and app members nothing calls), kept out of the build.

package app.util.compat

import android.content.Context
import android.content.res.ColorStateList
import android.content.res.TypedArray
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.text.TextUtils
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View

import androidx.viewpager2.widget.ViewPager2

import com.torvitec.exoplayer.player.ExoVideoTextureView
import com.torvitec.statistic.bean.Builder
import com.torvitec.video.AppApplication
import com.torvitec.video.activity.SplashActivity
import com.torvitec.video.utils.AppCompatRtlImageView
import com.blankj.nativelib.NativeLib
import com.bumptech.glide.load.ImageHeaderParser.ImageType

import java.io.ByteArrayOutputStream
import java.io.IOException
import java.util.ArrayList
import java.util.HashMap
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.TimeUnit

import adcallback.AdCallback
import aderror.AdError
import arraypool.ArrayPool
import configholder.ConfigHolder
import configvalues.ConfigValueHandler
import connectivity.ConnectivityListener
import contextres.ContextResources
import decoding.ConfigDecoder
import drm.DrmSessionEventListener
import drm.EventDispatcher
import encoders.EncodingException
import encoders.ObjectEncoder
import fallback.FallbackEncoder
import fontres.FontResources
import imagedecode.ImageReader
import imagedecode.RecyclableBufferedInputStream
import mediasource.LoadEventInfo
import mediasource.MaskingMediaSource
import mediasource.MaskingTimeline
import mediasource.MediaLoadData
import mediasource.MediaPeriodId
import mediasource.MediaSourceEventListener
import netcallback.NetworkChangeCallback
import netobserver.NetworkObserver
import netutil.NetworkUtils
import playerutil.PlayerUtil
import protoencoder.ProtobufEncoderContext
import remoteconfig.RemoteConfig
import splash.SplashHelper
import app.data.CameraHost
import com.google.android.ump.FormError
import core.ConsentManager
import systemcallbacks.SystemCallbacks
import videofeed.VideoFeedFragment
import videoplayer.VideoPlayerListener

/**
 * Holder of three untyped values; what they hold depends on the
 * constructor used and on the method that reads them.
 */
class MultiHolder : ImageReader, NetworkObserver, MediaSourceEventListener, DrmSessionEventListener,
    VideoPlayerListener {
        @JvmStatic
        fun onConnectivityChange(holder: MultiHolder, network: Network, isOnline: Boolean) {
            val allNetworks = (holder.primary as ConnectivityManager).allNetworks
            var anyOnline = false
            for (other in allNetworks) {
                val online: Boolean
                // The network in the event takes the state passed in. Other networks count as
                // online only with the internet capability, and the loop stops at the first online
                // one.
                if (other == network) {
                    online = isOnline
                } else {
                    val networkCapabilities = (holder.primary as ConnectivityManager).getNetworkCapabilities(other)
                    online = networkCapabilities != null &&
                        networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                }
                if (online) {
                    anyOnline = true
                    break
                }
            }
            ((holder.secondary as SystemCallbacks).listener as ConnectivityListener).onConnectivityChanged(anyOnline)
        }

        /**
         * Pairs the context with the styled attributes. recycle() must be called once reads are
         * done, and the array must not be read after that.
         */
        @JvmStatic
        fun obtainStyledAttributes(
            context: Context,
            set: AttributeSet?,
            attrs: IntArray,
            defStyleAttr: Int
        ): MultiHolder =
            MultiHolder(
                context,
                context.obtainStyledAttributes(
                    set, attrs, defStyleAttr, 0
                ),
            )

                val taskResults = rcEngine.valueHandler
                val activatedCache = taskResults.activatedCache
                if (flagString != null) {
                    taskResults.notifyListeners(name, activatedCache.loadContainer())
                } else {
                    flagString = ConfigValueHandler.readString(taskResults.defaultsCache, name)
                    if (flagString == null) {
                        ConfigValueHandler.logMissing(name, "String")
                        flagString = ""
                    }
                }

        @JvmStatic
        fun reportFirebaseRequest(
            context: Context,
            url: String,
            elapsedMillis: Long?,
            success: Boolean?,
            errorTip: String?
        ) {
            // Any failure, including a null success, is swallowed and nothing is reported.
            try {
                val builder = Builder()
                builder.setEvent("t000_firebase_request")
                // Duration is in whole seconds, truncated: 1999 ms reports "1", and null reports
                // "0".
                builder.setDuration((if (elapsedMillis != null) TimeUnit.MILLISECONDS.toSeconds(elapsedMillis) else 0).toString())
                builder.setUrl(url)
                builder.setResult(success!!.toString())
                builder.setError(errorTip ?: "")
                builder.build(context).report()
            } catch (ignore: Throwable) {
            }
        }
    constructor(context: Context, typedArray: TypedArray) : this() {
        secondary=typedArray
        primary=context
    }


    constructor(runnable: Runnable) : this() {
        primary=runnable
        secondary=CopyOnWriteArrayList<Any>()
        tertiary=HashMap<Any,Any>()
    }
    override fun onLoadCompleted(
        windowIndex: Int,
        mediaPeriodId: MediaPeriodId?,
        loadEventInfo: LoadEventInfo,
        mediaLoadData: MediaLoadData
    ) {
        updateDispatchers(windowIndex, mediaPeriodId)
        (primary as EventDispatcher).loadCompleted(loadEventInfo, adjustMediaLoadData(mediaLoadData))
    }

    @Throws(IOException::class)
    override fun getImageOrientation(): Int {
        // reset() returns the shared stream to its mark, so each probe reads from the same
        // position whatever was read before.
        val stream = (primary as com.bumptech.glide.load.data.i_2).e as RecyclableBufferedInputStream
        stream.reset()
        return com.bumptech.glide.c_2.n(tertiary as ArrayList<*>, stream, secondary as ArrayPool)
    }

    /**
     * True as soon as any network has the internet capability. With no networks it is false.
     */
    override fun isOnline(): Boolean {
        val connectivityManager = primary as ConnectivityManager
        for (network in connectivityManager.allNetworks) {
            val networkCapabilities = connectivityManager.getNetworkCapabilities(network)
            if (networkCapabilities != null &&
                networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            ) {
                return true
            }
        }
        return false
    }

    override fun decodeBitmap(options: BitmapFactory.Options): Bitmap? {
        val stream = (primary as com.bumptech.glide.load.data.i_2).e as RecyclableBufferedInputStream
        stream.reset()
        return BitmapFactory.decodeStream(stream, null, options)
    }

    override fun onLoadStarted(
        windowIndex: Int,
        mediaPeriodId: MediaPeriodId?,
        loadEventInfo: LoadEventInfo,
        mediaLoadData: MediaLoadData
    ) {
        updateDispatchers(windowIndex, mediaPeriodId)
        (primary as EventDispatcher).loadStarted(loadEventInfo, adjustMediaLoadData(mediaLoadData))
    }

    override fun stopGrowingBuffers() {
        val stream = (primary as com.bumptech.glide.load.data.i_2).e as RecyclableBufferedInputStream
        synchronized(stream) {
            // Fixing the mark limit at the current buffer size stops the buffer growing further.
            // This is done under the stream's lock.
            stream.markLimit = stream.buf.size
        }
    }

    @Throws(IOException::class)
    override fun getImageType(): ImageType {
        val stream = (primary as com.bumptech.glide.load.data.i_2).e as RecyclableBufferedInputStream
        stream.reset()
        return com.bumptech.glide.c_2.o(tertiary as ArrayList<*>, stream, secondary as ArrayPool)
    }

    override fun onDownstreamFormatChanged(
        windowIndex: Int,
        mediaPeriodId: MediaPeriodId?,
        mediaLoadData: MediaLoadData
    ) {
        updateDispatchers(windowIndex, mediaPeriodId)
        (primary as EventDispatcher).downstreamFormatChanged(adjustMediaLoadData(mediaLoadData))
    }

    @Suppress("UNCHECKED_CAST")
    @Throws(IOException::class)
    fun encode(value: Any?, stream: ByteArrayOutputStream) {
        val valueEncoders = secondary as HashMap<Any?, Any?>
        val objectEncoders = primary as HashMap<Any?, Any?>
        val fallbackEncoder = tertiary as FallbackEncoder
        val context = ProtobufEncoderContext(stream, objectEncoders, valueEncoders, fallbackEncoder)
        // A null value writes nothing, though the context is already built.
        if (value == null) {
            return
        }
        // Lookup is by exact runtime class, so a subclass without its own entry throws
        // EncodingException.
        val encoder = objectEncoders[value.javaClass] as ObjectEncoder<Any>?
        if (encoder == null) {
            val message = "No encoder for " + value.javaClass
            throw EncodingException(message)
        }
        encoder.encode(value, context)
    }

    fun getColorStateList(index: Int): ColorStateList? {
        val typedArray = secondary as TypedArray
        if (typedArray.hasValue(index)) {
            val resourceId = typedArray.getResourceId(index, 0)
            // A resource id is resolved through the context first. With no id, or no result, the
            // value stored in the array is used.
            if (resourceId != 0) {
                val colorStateList = ContextResources.getColorStateList(primary as Context, resourceId)
                if (colorStateList != null) {
                    return colorStateList
                }
            }
        }
        return typedArray.getColorStateList(index)
    }

    fun getDrawable(index: Int): Drawable? {
        val typedArray = secondary as TypedArray
        if (typedArray.hasValue(index)) {
            val resourceId = typedArray.getResourceId(index, 0)
            if (resourceId != 0) {
                // A resource id goes through the context; otherwise the array's own drawable is
                // returned.
                return androidx.camera.core.impl.utils.executor.i_2.e(primary as Context, resourceId)
            }
        }
        return typedArray.getDrawable(index)
    }

    override fun onLoadCanceled(
        windowIndex: Int,
        mediaPeriodId: MediaPeriodId?,
        loadEventInfo: LoadEventInfo,
        mediaLoadData: MediaLoadData
    ) {
        updateDispatchers(windowIndex, mediaPeriodId)
        (primary as EventDispatcher).loadCanceled(loadEventInfo, adjustMediaLoadData(mediaLoadData))
    }

    fun getDrawableIfKnown(index: Int): Drawable? {
        if ((secondary as TypedArray).hasValue(index)) {
            val resourceId = (secondary as TypedArray).getResourceId(index, 0)
            // Unlike getDrawable there is no fallback to the array: this returns null unless there
            // is a resource id. The lookup runs under the manager's lock.
            if (resourceId != 0) {
                val manager = DrawableManager.get()
                val context = primary as Context
                val drawable: Drawable?
                synchronized(manager) {
                    drawable = manager.resourceManager.getDrawable(context, resourceId, true)
                }
                return drawable
            }
        }
        return null
    }

    fun getFont(index: Int, style: Int, fontCallback: FontCallback?): Typeface? {
        val resourceId = (secondary as TypedArray).getResourceId(index, 0)
        if (resourceId != 0) {
            // One TypedValue is created on first use and reused on later calls.
            if (tertiary == null) {
                tertiary = TypedValue()
            }
            val typedValue = tertiary as TypedValue
            val context = primary as Context
            // A restricted context returns null without loading.
            if (!context.isRestricted) {
                return FontResources.loadFont(context, resourceId, typedValue, style, fontCallback, true, false)
            }
        }
        return null
    }

    fun isNetworkReady(): Boolean {
        // Always false while tertiary is null, whatever the connection.
        if (tertiary != null) {
            val appContext = AppApplication.instance
            if (NetworkUtils.isConnected(appContext!!.applicationContext)) {
                return true
            }
        }
        return false
    }

    fun updateDispatchers(windowIndex: Int, mediaPeriodId: MediaPeriodId?) {
        val source = tertiary as MaskingMediaSource
        val childPeriodId: MediaPeriodId?
        if (mediaPeriodId != null) {
            // A period whose uid is the one the masking timeline replaced is reported under the
            // masking uid.
            val replacedUid = source.timeline.replacedPeriodUid
            val periodUid = mediaPeriodId.periodUid
            childPeriodId = mediaPeriodId.copyWithPeriodUid(
                if (replacedUid != null && replacedUid == periodUid) MaskingTimeline.MASKING_PERIOD_UID else periodUid
            )
        } else {
            childPeriodId = null
        }
        val mediaDispatcher = primary as EventDispatcher
        // Dispatchers are rebuilt only when the window or period changes. primary carries media
        // events and secondary carries DRM events.
        if (mediaDispatcher.windowIndex != windowIndex || !PlayerUtil.areEqual(mediaDispatcher.mediaPeriodId, childPeriodId)) {
            primary = EventDispatcher(source.eventDispatcher.listeners, windowIndex, childPeriodId)
        }
        val drmDispatcher = secondary as EventDispatcher
        if (drmDispatcher.windowIndex != windowIndex || !PlayerUtil.areEqual(drmDispatcher.mediaPeriodId, childPeriodId)) {
            secondary = EventDispatcher(source.drmEventDispatcher.listeners, windowIndex, childPeriodId)
        }
    }

    /**
     * Unregisters the callback held in tertiary, which must have been registered on this same
     * manager.
     */
    override fun shutdown() {
        (primary as ConnectivityManager).unregisterNetworkCallback(tertiary as NetworkChangeCallback)
    }

    fun adjustMediaLoadData(mediaLoadData: MediaLoadData): MediaLoadData {
        val mediaStartTimeMs = mediaLoadData.mediaStartTimeMs
        val mediaEndTimeMs = mediaLoadData.mediaEndTimeMs
        if (mediaStartTimeMs == mediaStartTimeMs && mediaEndTimeMs == mediaEndTimeMs) {
            return mediaLoadData
        }
        return MediaLoadData(mediaLoadData.dataType, mediaLoadData.trackType, mediaStartTimeMs, mediaEndTimeMs)
    }

    override fun onLoadError(
        windowIndex: Int,
        mediaPeriodId: MediaPeriodId?,
        loadEventInfo: LoadEventInfo,
        mediaLoadData: MediaLoadData,
        error: IOException,
        wasCanceled: Boolean
    ) {
        updateDispatchers(windowIndex, mediaPeriodId)
        (primary as EventDispatcher).loadError(loadEventInfo, adjustMediaLoadData(mediaLoadData), error, wasCanceled)
    }

    fun onAdFailed(error: AdError) {
        val activity = tertiary as SplashActivity
        // Marks the ad handled before the callback runs.
        SplashHelper.setAdHandled(activity, true)
        (primary as AdCallback).onAdFailed(error)
    }

    fun onAdLoaded() {
        val activity = tertiary as SplashActivity
        // Marks the ad handled before the callback runs, as onAdFailed does.
        SplashHelper.setAdHandled(activity, true)
        (primary as AdCallback).onAdLoaded()
    }

    fun recycle() {
        (secondary as TypedArray).recycle()
    }
}
