/*
 * Collects static helpers on a companion object: a lazily built, process-wide ExoPlayer download
 * cache and its database provider; PopupWindow options set through PopupWindowCompat on API 23 and
 * up and through reflection below that; a log layer gated by one switch; and parsers for CEA
 * caption data in SEI NAL units, HTTP Vary headers and decimal lines from an okio source. The
 * cache and popup helpers keep shared state in companion fields, filled on first use and reused
 * after that. getCache depends on getDatabaseProvider, and both lock the same companion monitor.
 * The rest are stateless conversions and checks on arrays, collections, files and views.
 */
package app.helper

import app.subscribe.data.AbTestManager
import android.app.Application
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.hardware.camera2.CameraCharacteristics
import android.net.Uri
import android.os.Build
import android.util.Log
import android.widget.FrameLayout
import android.widget.PopupWindow
import androidx.core.content.FileProvider
import androidx.fragment.app.FragmentActivity
import okio.BufferedSource
import okio.ByteString
import com.google.android.exoplayer2.upstream.cache.SimpleCache
import com.google.android.exoplayer2.upstream.cache.Cache
import com.google.android.exoplayer2.upstream.cache.LeastRecentlyUsedCacheEvictor
import com.torvitec.video.module.action.BaseAction
import com.torvitec.video.module.action.BaseState
import com.torvitec.video.module.result.TemplateResultActivity
import com.torvitec.video.subscribe.subscription.SubscriptionBeanDatabase
import com.google.android.gms.ads.AdView
import androidx.core.widget.PopupWindowCompat
import com.google.android.exoplayer2.database.DatabaseProvider
import com.google.android.exoplayer2.database.StandaloneDatabaseProvider
import app.dispatch2.DispatchTask
import com.google.android.exoplayer2.extractor.TrackOutput
import okhttp3.HttpUrl
import okhttp3.Headers
import kotlin.Lazy
import com.google.android.exoplayer2.util.ParsableByteArray
import com.google.android.exoplayer2.util.Log as CeaLog
import androidx.room.Room
import com.blankj.utilcode.util.Utils
import app.file.FileUtils
import app.task2.TaskManager
import java.io.File
import java.io.IOException
import java.lang.reflect.Field
import java.lang.reflect.Method
import java.security.MessageDigest
import java.util.LinkedHashSet
import java.util.TreeSet
import java.util.concurrent.Executors

abstract class HelperUtils {

    /**
     * The only instance member; every helper below lives in the companion and needs no subclass
     * instance.
     */
    abstract fun prepare()

    companion object {

        // Master switch read by every log helper below; when false they return without calling
        // android.util.Log.
        @JvmField
        var loggingEnabled: Boolean = true

        private const val TAG: String = "SubHelper"

        private const val EXTRA_ACTION = "extra_action"
        private const val EXTRA_RESULT = "extra_result"



        // Written only inside the synchronized getCache, and @Volatile so other threads see the
        // built instance; it stays null until the first getCache call.
        @JvmField
        @Volatile
        var cache: SimpleCache? = null
        // Filled by getDatabaseProvider and reused by getCache, so the cache index and any other
        // user share one database provider.
        @JvmField
        @Volatile
        var databaseProvider: StandaloneDatabaseProvider? = null

        @JvmStatic
        @Synchronized
        fun getDatabaseProvider(context: Context): DatabaseProvider {
            // Built from the application context so the provider does not hold on to an Activity;
            // later calls return the stored instance.
            return databaseProvider
                ?: StandaloneDatabaseProvider(
                    context.applicationContext
                ).also {
                    databaseProvider = it
                }
        }

        @JvmStatic
        @Synchronized
        fun getCache(context: Context): Cache {
            // SimpleCache allows only one instance per directory, so it is built once under the
            // lock and stored; a second build on the same folder would throw.
            return cache ?: run {
                val cacheDir = File(context.cacheDir, DOWNLOAD_CACHE_DIRECTORY)
                // Evicts least recently used spans once the total passes 512 * 1024 * 1024 =
                // 536,870,912 bytes.
                val cacheEvictor =
                    LeastRecentlyUsedCacheEvictor(DEFAULT_DOWNLOAD_CACHE_SIZE)
                // getDatabaseProvider also locks on the companion; the lock is reentrant, so
                // calling it here while getCache holds it does not deadlock.
                SimpleCache(
                    cacheDir,
                    cacheEvictor,
                    getDatabaseProvider(context.applicationContext)
                )
            }.also { cache = it }
        }

        @JvmStatic
        fun getTypeIndex(type: Int): Int {
            // Maps a single-bit flag to its bit position, e.g. 16 (binary 10000) gives 4; zero,
            // combined bits such as 3, and anything above 256 throw.
            return when (type) {
                1 -> 0
                2 -> 1
                4 -> 2
                8 -> 3
                16 -> 4
                32 -> 5
                64 -> 6
                128 -> 7
                256 -> 8
                else -> throw IllegalArgumentException("type needs to be >= FIRST and <= LAST, type=$type")
            }
        }

        @JvmStatic
        fun getDefaultInstance(): TaskManager {
            // The cast fails with an exception when TaskManager.instance is null or of another
            // type, so callers never get null back.
            val value: Any? = TaskManager.instance
            return value as TaskManager
        }

        /** The same shared task manager as getDefaultInstance, under the name DispatchRunnable uses. */
        @JvmStatic
        fun getInstance(): TaskManager = getDefaultInstance()

        @JvmStatic
        fun getOverlapAnchorSupport(popupWindow: PopupWindow, overlapAnchor: Boolean) {
            // From API 23 the compat call is used; older versions fall back to the private
            // mOverlapAnchor field.
            if (Build.VERSION.SDK_INT >= 23) {
                PopupWindowCompat.setOverlapAnchor(popupWindow, overlapAnchor)
            } else {
                // The field lookup is tried only once; overlapAnchorChecked stays true even when
                // the lookup fails, so a missing field is not searched for again.
                if (!overlapAnchorChecked) {
                    try {
                        overlapAnchorField =
                            PopupWindow::class.java.getDeclaredField("mOverlapAnchor")
                        overlapAnchorField!!.setAccessible(true)
                    } catch (e: NoSuchFieldException) {
                        Log.i(
                            "PopupWindowCompatApi21",
                            "Could not fetch mOverlapAnchor field from PopupWindow",
                            e
                        )
                    }
                    overlapAnchorChecked = true
                }
                // When the lookup failed the field is null and the call does nothing; only a log
                // line on the first attempt shows that.
                if (overlapAnchorField != null) {
                    try {
                        overlapAnchorField!!.set(popupWindow, overlapAnchor)
                    } catch (e: IllegalAccessException) {
                        Log.i(
                            "PopupWindowCompatApi21",
                            "Could not set overlap anchor field in PopupWindow",
                            e
                        )
                    }
                }
            }
        }

        @JvmStatic
        fun setWindowLayoutType(window: PopupWindow, layoutType: Int) {
            if (Build.VERSION.SDK_INT >= 23) {
                PopupWindowCompat.setWindowLayoutType(window, layoutType)
            } else {
                setWindowLayoutTypeJbMr2(window, layoutType)
            }
        }

        // Same once-only pattern as getOverlapAnchorSupport, but through the private
        // setWindowLayoutType(int) method; every failure is swallowed silently.
        private fun setWindowLayoutTypeJbMr2(window: PopupWindow, layoutType: Int) {
            if (!windowLayoutTypeChecked) {
                try {
                    windowLayoutTypeMethod = PopupWindow::class.java.getDeclaredMethod(
                        "setWindowLayoutType", *arrayOf<Class<*>?>(Int::class.javaPrimitiveType)
                    )
                    windowLayoutTypeMethod!!.setAccessible(true)
                } catch (_: Exception) {
                    // Reflection method fetch failed.
                }
                windowLayoutTypeChecked = true
            }

            // Copied into a local so the null check and the invoke act on the same value.
            val setWindowLayoutTypeMethod = windowLayoutTypeMethod
            if (setWindowLayoutTypeMethod != null) {
                try {
                    setWindowLayoutTypeMethod.invoke(window, layoutType)
                } catch (_: Exception) {
                    // Reflection call failed.
                }
            }
        }

        // Shared cache for the reflection lookups; each Field or Method is valid only once its
        // matching Checked flag is true and it is non-null.
        @JvmField
        var overlapAnchorField: Field? = null

        // Set after the first lookup attempt, whether or not it succeeded.
        @JvmField
        var overlapAnchorChecked = false

        @JvmField
        var windowLayoutTypeMethod: Method? = null

        @JvmField
        var windowLayoutTypeChecked = false
        private const val DATABASE_FILENAME = "exoplayer_internal.db"

        private const val DOWNLOAD_CACHE_DIRECTORY = "exo_player"
        private const val DEFAULT_DOWNLOAD_CACHE_SIZE: Long = 512 * 1024 * 1024

        /** The not-null check of a received ad event or delegate (the handlers do nothing else with it). */
        @JvmStatic
        fun installCallback(value: Any?) {
            // Throws IllegalArgumentException when value is null.
            requireNotNull(value)
        }

        /** The not-null check of a view read before it is hidden. */
        @JvmStatic
        fun resetView(view: Any?) {
            // Throws IllegalArgumentException when view is null.
            requireNotNull(view)
        }

        @JvmStatic
        fun logDebug(message: String) {
            // Goes through the vararg path, so a single message is written to Log.d unchanged
            // under TAG.
            logDebugWithTag(TAG, message)
        }


        @JvmStatic
        fun logInfo(message: String) {
            if (loggingEnabled) {
                Log.i(TAG, message)
            }
        }

        @JvmStatic
        fun logWarning(message: String) {
            if (loggingEnabled) {
                Log.w(TAG, message)
            }
        }

        @JvmStatic
        fun logError(message: String) {
            if (loggingEnabled) {
                Log.e(TAG, message)
            }
        }

        /** An error message with its detail (an exception's message, which may be null). */
        @JvmStatic
        fun logError(message: String, detail: String?) {
            // Joined as two arguments, so a null detail is logged as "message ||| null".
            logErrorWithTag(TAG, message, detail)
        }

        @JvmStatic
        fun log(message: String) {
            logDebug(message)
        }

        @JvmStatic
        fun logWithTag(tag: String, vararg message: Any?) {
            // Each argument becomes its toString, joined with " ||| ".
            logDebugWithTag(tag, *message)
        }

        /** Notes that the named method was called. */
        @JvmStatic
        fun logCall(method: String) {
            logDebug("call $method")
        }

        @JvmStatic
        fun i(tag: String, message: String) {
            if (loggingEnabled) {
                Log.i(tag, message)
            }
        }


        // Hashes the URL's UTF-8 text with MD5 and returns it as 32 lowercase hex characters,
        // giving a fixed-length key for any URL length.
        @JvmStatic
        fun md5Hex(input: HttpUrl): String {
            val bytes = input.toString().toByteArray(Charsets.UTF_8)
            val digest = MessageDigest.getInstance("MD5")
            digest.update(bytes)
            return ByteString.of(*digest.digest()).hex()
        }

        @JvmStatic
        fun joinLogArgs(vararg args: Any?): String {
            // Null arguments show as "null"; for example ("a", 1, null) gives "a ||| 1 ||| null".
            return args.joinToString(" ||| ") { it.toString() }
        }

        @JvmStatic
        fun logDebugWithTag(tag: String, vararg message: Any?) {
            if (loggingEnabled) {
                Log.d(tag, joinLogArgs(*message))
            }
        }


        @JvmStatic
        fun warn(message: String) {
            logWarning(message)
        }

        @JvmStatic
        fun logErrorWithTag(tag: String, vararg message: Any?) {
            if (loggingEnabled) {
                // The throwable argument is null, so no stack trace is written; only the joined
                // message is logged.
                Log.e(tag, joinLogArgs(*message), null)
            }
        }

        // True when the two strings are equal, or when pattern is one balanced parenthesized group
        // whose trimmed inside equals candidate.
        @JvmStatic
        fun matchesParenthesized(pattern: String, candidate: String): Boolean {
            if (pattern == candidate) {
                return true
            }
            if (pattern.isEmpty()) {
                return false
            }

            // depth counts open parentheses; falling back to zero before the last character means
            // the outer group closed early.
            var depth = 0
            for ((index, char) in pattern.withIndex()) {
                if (index == 0 && char != '(') {
                    return false
                }
                when (char) {
                    '(' -> depth++
                    ')' -> {
                        depth--
                        if (depth == 0 && index != pattern.lastIndex) {
                            return false
                        }
                    }
                }
            }

            // The depth check rejects unbalanced input such as "((abc)", which never returns to
            // zero.
            return depth == 0 && pattern.substring(1, pattern.length - 1).trim() == candidate
        }

        @JvmStatic
        @Throws(androidx.camera.camera2.internal.compat.CameraAccessExceptionCompat::class)
        fun decideSkippedCameraId(
            cameraManager: androidx.camera.camera2.internal.compat.CameraManagerCompat,
            lensFacing: Int?,
            cameraIds: List<String>
        ): String? {
            // Returns the id of one of cameras "0" and "1" to leave out, or null when no lens
            // facing is asked for or the two-camera case does not apply.
            if (lensFacing == null) {
                return null
            }
            // Only checked when both ids "0" and "1" are listed; with other id sets nothing is
            // skipped.
            if (cameraIds.contains("0") && cameraIds.contains("1")) {
                if (lensFacing == 1) {
                    // For example, lensFacing 1 with camera "0" reporting facing 1 returns "1".
                    // The cast throws if the characteristic is missing.
                    if ((cameraManager.getCameraCharacteristicsCompat("0").get(CameraCharacteristics.LENS_FACING) as Int) == 1) {
                        return "1"
                    }
                } else if (lensFacing == 0
                    && (cameraManager.getCameraCharacteristicsCompat("1").get(CameraCharacteristics.LENS_FACING) as Int) == 0
                ) {
                    return "0"
                }
            }
            return null
        }

        @JvmStatic
        @Throws(IOException::class)
        fun readInt(source: BufferedSource): Int {
            return try {
                // Reads a decimal number, then the rest of its line; anything left before the
                // newline, such as "42x", makes the line invalid.
                val result = source.readDecimalLong()
                val line = source.readUtf8LineStrict(Long.MAX_VALUE)
                // Accepts only 0..Integer.MAX_VALUE followed directly by a line end; "42\n" gives
                // 42, while "-1\n" or "42x\n" throws with the text it read.
                if (result < 0L || result > Integer.MAX_VALUE || line.isNotEmpty()) {
                    throw IOException("expected an int but was \"$result$line\"")
                } else {
                    result.toInt()
                }
            } catch (e: NumberFormatException) {
                // A non-numeric start makes readDecimalLong throw NumberFormatException, which is
                // turned into the IOException callers expect.
                throw IOException(e.message)
            }
        }

        @JvmStatic
        fun getFileUri(file: File?): Uri? {
            // Null and files that do not exist both give null rather than a Uri.
            if (file == null) return null
            if (!FileUtils.isFileExists(file)) return null
            // From API 24 a content Uri comes from FileProvider; the authority must match a
            // provider declared in the manifest, or getUriForFile throws IllegalArgumentException.
            if (Build.VERSION.SDK_INT >= 24) {
                val authority =
                    Utils.getApp().packageName + ".fileprovider"
                return FileProvider.getUriForFile(Utils.getApp(), authority, file)
            } else {
                // Below API 24 a plain file Uri is returned.
                return Uri.fromFile(file)
            }
        }

        @JvmStatic
        fun parseSeiPayload(
            pesTimeUs: Long,
            seiBuffer: ParsableByteArray,
            seiConsumers: Array<TrackOutput>,
        ) {
            // Bit 0x40 of the first byte must be set, or no caption data is sent.
            val ccFlags: Int = seiBuffer.readUnsignedByte()
            if ((ccFlags and 0x40) == 0) {
                return
            }
            seiBuffer.skipBytes(1)
            // The low five bits count caption entries of three bytes each; for example ccFlags
            // 0x43 gives 3 entries, so 9 bytes are passed on.
            val payloadLimit = (ccFlags and 0x1F) * 3
            val startPosition: Int = seiBuffer.position
            for (seiConsumer in seiConsumers) {
                // The position is reset for each consumer so every output gets the same bytes.
                seiBuffer.setPosition(startPosition)
                seiConsumer.sampleData(seiBuffer, payloadLimit)
                // Sample metadata is written only when a presentation time is known; it is marked
                // as a key frame, with size payloadLimit and offset 0.
                if (pesTimeUs != TIME_UNSET) {
                    seiConsumer.sampleMetadata(pesTimeUs, BUFFER_FLAG_KEY_FRAME, payloadLimit, 0, null)
                }
            }
        }

        @JvmStatic
        fun mergeCollections(
            existing: Collection<*>?,
            additions: Collection<*>
        ): Collection<*>? {
            // An empty addition returns existing unchanged, even when it is null.
            if (additions.isEmpty()) {
                return existing
            } else if (existing == null) {
                // The additions collection itself is returned, not a copy.
                return additions
            } else {
                return when (existing) {
                    is LinkedHashSet<*> -> {
                        (existing as LinkedHashSet<Any?>).addAll(additions)
                        existing
                    }
                    else -> {
                        val merged = LinkedHashSet<Any?>(existing)
                        merged.addAll(additions)
                        merged
                    }
                }
            }
        }

        @JvmStatic
        fun parseSeiMessages(
            pesTimeUs: Long,
            seiBuffer: ParsableByteArray,
            seiConsumers: Array<TrackOutput>,
        ) {
            // Loops while at least two bytes remain; a single trailing byte is never read as a
            // message header.
            while (seiBuffer.bytesLeft() > 1) {
                // A failed header read moves the position to the limit and stops the whole unit,
                // so later messages in the same buffer are dropped.
                val payloadType: Int = parseSeiPayloadType(seiBuffer)
                if (payloadType == -1) { // Parsing failed
                    CeaLog.w(CEA_TAG, "Skipping remainder of malformed SEI NAL unit.")
                    seiBuffer.setPosition(seiBuffer.limit())
                    return
                }
                val payloadSize: Int = parseSeiPayloadSize(seiBuffer)
                // A size larger than the remaining bytes is treated like a failed parse rather
                // than a partial read.
                if (payloadSize == -1 || payloadSize > seiBuffer.bytesLeft()) { // Parsing failed
                    CeaLog.w(CEA_TAG, "Skipping remainder of malformed SEI NAL unit.")
                    seiBuffer.setPosition(seiBuffer.limit())
                    return
                }
                // Taken before any payload bytes are read, so the jump at the end skips exactly
                // one payload however much the caption parse consumed.
                val nextPayloadPosition: Int = seiBuffer.position + payloadSize
                // Only type 4 payloads of at least 8 bytes are inspected; any other message is
                // skipped whole.
                if (payloadType == 4 && payloadSize >= 8) {
                    val countryCode: Int = seiBuffer.readUnsignedByte()
                    val providerCode: Int = seiBuffer.readUnsignedShort()
                    val userIdentifier: Int =
                        if (providerCode == PROVIDER_CODE_ATSC) seiBuffer.readInt() else 0
                    val userDataType: Int = seiBuffer.readUnsignedByte()
                    if (providerCode == PROVIDER_CODE_DIRECTV) {
                        // The DIRECTV form has one more byte before the caption flags, which is
                        // skipped so parseSeiPayload starts on the flags byte.
                        seiBuffer.skipBytes(1)
                    }
                    var messageIsSupportedCeaCaption = (countryCode == COUNTRY_CODE && (providerCode == PROVIDER_CODE_DIRECTV || providerCode == PROVIDER_CODE_ATSC)
                            && userDataType == USER_DATA_TYPE_CODE_MPEG_CC)
                    if (providerCode == PROVIDER_CODE_ATSC) {
                        // ATSC messages must also carry the GA94 identifier to count as captions.
                        messageIsSupportedCeaCaption = messageIsSupportedCeaCaption and (userIdentifier == USER_DATA_IDENTIFIER_CODE_GA94)
                    }
                    if (messageIsSupportedCeaCaption) {
                        parseSeiPayload(pesTimeUs, seiBuffer, seiConsumers)
                    }
                }
                seiBuffer.setPosition(nextPayloadPosition)
            }
        }

        private fun parseSeiPayloadType(seiBuffer: ParsableByteArray): Int {
            // The value is the sum of its bytes, where each 0xFF byte adds 255 and means another
            // byte follows; for example bytes FF 05 give 260.
            var payloadType = 0
            while (seiBuffer.bytesLeft() != 0) {
                val b = seiBuffer.readUnsignedByte()
                payloadType += b
                if (b != 0xFF) {
                    return payloadType
                }
            }
            // We've reached the end of the buffer without finding the next non 0xFF byte so the type is
            // malformed.
            return -1
        }

        private fun parseSeiPayloadSize(seiBuffer: ParsableByteArray): Int {
            // Uses the same 0xFF continuation sum as parseSeiPayloadType; -1 means the buffer
            // ended in the middle of the field.
            var payloadSize = 0
            while (seiBuffer.bytesLeft() != 0) {
                val b = seiBuffer.readUnsignedByte()
                payloadSize += b
                if (b != 0xFF) {
                    return payloadSize
                }
            }

            // We've reached the end of the buffer without finding the next non 0xFF byte so the size is
            // malformed.
            return -1
        }


        private const val CEA_TAG: String = "CeaUtil"
        private const val TIME_UNSET: Long = -9223372036854775807L
        private const val BUFFER_FLAG_KEY_FRAME: Int = 1

        private const val COUNTRY_CODE: Int = 0xB5
        private const val PROVIDER_CODE_ATSC: Int = 49
        private const val PROVIDER_CODE_DIRECTV: Int = 47
        private const val USER_DATA_TYPE_CODE_MPEG_CC: Int = 0x03

        private const val USER_DATA_IDENTIFIER_CODE_GA94: Int = 1195456820 // "GA94" as an int

        @JvmStatic
        fun removeAdView(adContainer: FrameLayout) {
            // Removes and destroys only the first AdView child found, then returns, so any later
            // AdView children stay attached.
            if (adContainer.childCount > 0) {
                val count = adContainer.childCount

                for (index in 0 until count) {
                    val adView = adContainer.getChildAt(index) as? AdView
                    // Close the ad
                    if (adView != null) {
                        adContainer.removeView(adView)
                        // Removed from the container before destroy, so the view is not left
                        // attached to the layout.
                        adView.destroy()
                        return
                    }
                }
            }
        }

        @JvmStatic
        fun Array<Any?>.clearRange(startIndex: Int, endIndex: Int) {
            // endIndex is exclusive; the caller must keep both bounds inside the array, or an
            // index exception is thrown.
            for (index in startIndex until endIndex) {
                this[index] = null
            }
        }

        @JvmStatic
        fun parseVaryHeaders(headers: Headers): Set<String> {
            // Created only when a Vary header is found, so requests without one share the empty
            // set returned at the end.
            var result: TreeSet<String>? = null

            for (i in 0 until headers.size) {
                if ("Vary".equals(headers.name(i), ignoreCase = true)) {
                    val value = headers.value(i)

                    if (result == null) {
                        // Case-insensitive ordering makes "Accept-Encoding" and "accept-encoding"
                        // count as one entry.
                        result = TreeSet(java.lang.String.CASE_INSENSITIVE_ORDER)
                    }

                    // Handles both comma-separated values and repeated Vary headers; each piece is
                    // trimmed, so "a, b" gives "a" and "b".
                    for (v in value.split(',')) {
                        result.add(v.trim())
                    }
                }
            }

            return result ?: emptySet()
        }

        @JvmStatic
        fun startTemplateResultActivity(activity: FragmentActivity, action: BaseAction, result: BaseState) {
            // Action and result travel as extras under the two keys defined above.
            val intent = Intent(activity, TemplateResultActivity::class.java)
            intent.putExtra(EXTRA_ACTION, action)
            intent.putExtra(EXTRA_RESULT, result)
            activity.startActivity(intent)
        }

        @JvmStatic
        fun arrayRangeToString(
            array: Array<Any?>,
            from: Int,
            limit: Int,
            thisCollection: Collection<*>
        ): String {
            // Starting capacity guesses about three characters per element plus the two brackets;
            // longer values just grow the builder.
            val size = (limit * 3) + 2
            val builder = java.lang.StringBuilder(size)
            builder.append("[")
            for (index in 0 until limit) {
                if (index > 0) {
                    builder.append(", ")
                }
                val value = array[from + index]
                // A collection that contains itself is printed as "(this Collection)" instead of
                // calling its own toString, which would recurse without end.
                if (value === thisCollection) {
                    builder.append("(this Collection)")
                } else {
                    builder.append(value)
                }
            }
            builder.append("]")
            return builder.toString()
        }

        @JvmStatic
        fun arrayRangeEquals(
            array: Array<Any?>, index: Int, size: Int, otherArray: List<*>
        ): Boolean {
            // Different lengths are unequal at once; otherwise elements are compared in order with
            // equals, starting at array[index].
            if (size == otherArray.size) {
                for (i in 0 until size) {
                    if (array[index + i] != otherArray[i]) return false
                }
                return true
            } else {
                return false
            }
        }
    }
}
