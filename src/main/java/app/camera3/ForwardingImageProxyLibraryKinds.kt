// ForwardingImageProxy's members of kinds nothing in the app builds: a copy of CameraX's ForwardingImageReaderProxy (ImageReader forwarding with tag bundles), a Glide animated-webp decode, decoder cache and path fetcher, and a permissions library's request builder; kept out of the build.
package app.camera3

import android.graphics.ImageDecoder
import android.graphics.drawable.AnimatedImageDrawable
import android.os.Build
import android.util.ArrayMap
import android.util.Pair
import android.util.Size
import android.view.Surface
import androidx.camera.core.Z_2
import androidx.camera.core.c_2
import androidx.camera.core.m0_2
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import app.camera3.TaskMap
import app.dispatch7.TypedDelegate
import capture.TagSource
import decode.DecodeHeaderListener
import fetch.PathFetcher
import grant.PermissionRequest
import imaging.ImageAvailableListener
import imaging.ImageSource
import imaging.ImageTags
import info.WrappedImageInfo
import keys.MultiClassKey
import logging.LogUtils
import meta.TaggedImageInfo
import model.LoadPath
import options.DecodeOptions
import permission.PermissionGroups
import resource.ResourceHolder
import source.PathProvider
import tasks.TaskRunnable
import text.StringUtils
import java.io.IOException
import java.util.LinkedHashSet
import java.util.concurrent.Executor
import java.util.concurrent.atomic.AtomicReference

// Forwards image reader calls to a delegate and tags acquired images; also builds permission requests,
// stores decoders in a cache map and handles purchase query results.
class ForwardingImageProxy(delegate: Any?, holder: Any?) : ImageSource, ResultCallback {
    /**
     * Holds whichever object the constructor chose: the wrapped reader for the image calls, an
     * AtomicReference in mode 4, a DelegateHolder in other modes, or the FragmentActivity read by
     * buildPermissionRequest. Each method casts it to the type it needs, so a method called on an
     * instance set up for another role throws ClassCastException.
     */
    @JvmField
    var delegate: Any? = delegate

    /**
     * Also depends on the role: the pending TagSource for wrapImageProxy, the TaskMap cache in
     * mode 4, or the Fragment for buildPermissionRequest.
     */
    @JvmField
    var holder: Any? = holder

    override fun getImageFormat(): Int = (delegate as c_2).c()

    override fun clearOnImageAvailableListener() {
        (delegate as c_2).d()
    }

    override fun getSurface(): Surface? = (delegate as c_2).e()

    /**
     * Both acquire methods pass the delegate's image through wrapImageProxy, so a pending tag
     * lands on whichever image is acquired first, latest or next.
     */
    override fun acquireLatestImage(): Z_2? {
        return wrapImageProxy((delegate as c_2).a())
    }

    override fun getMaxImages(): Int = (delegate as c_2).f()

    override fun getHeight(): Int = (delegate as c_2).getHeight()

    override fun getWidth(): Int = (delegate as c_2).getWidth()

    override fun setOnImageAvailableListener(callback: ImageAvailableListener?, executor: Executor?) {
        // The caller's listener is wrapped in a kind 3 TaskRunnable together with this proxy
        // before registration, and the executor is passed through unchanged.
        val wrappedCallback = TaskRunnable(3, this, callback)
        (delegate as c_2).h(wrappedCallback, executor)
    }

    override fun acquireNextImage(): Z_2? {
        return wrapImageProxy((delegate as c_2).i())
    }

    override fun close() {
        (delegate as c_2).close()
    }

    // Wraps the image with the pending tag (if any) and clears it afterwards
    fun wrapImageProxy(image: Z_2?): m0_2? {
        // A null image returns before holder is touched, so the pending tag stays for the next
        // image that is acquired.
        if (image == null) return null
        val h = holder as TagSource?
        val tagBundle: ImageTags = if (h == null) {
            ImageTags.empty
        } else {
            // Only the first entry of the source's values is used, and an empty values collection
            // throws here. Example: key "k" with values [a, b] gives the one-entry bundle {k=a}.
            val pair = Pair(h.key, h.values[0])
            val map = ArrayMap<String, Any?>()
            map.put(pair.first as String, pair.second)
            ImageTags(map)
        }
        // Cleared after every non-null image, so one tag reaches at most one image and later
        // images get ImageTags.empty until holder is set again.
        holder = null
        return m0_2(
            image,
            Size(image.getWidth(), image.getHeight()),
            WrappedImageInfo(TaggedImageInfo(null, tagBundle, image.I().d()))
        )
    }

    companion object {
        @JvmStatic
        @Throws(IOException::class)
        fun decodeAnimatedWebp(source: ImageDecoder.Source, desiredWidth: Int, desiredHeight: Int, options: DecodeOptions?): ResourceHolder {
            // The listener gets the requested size and options, and ImageDecoder calls it with the
            // decoded header before it builds the drawable.
            val listener = DecodeHeaderListener(desiredWidth, desiredHeight, options)
            val drawable = ImageDecoder.decodeDrawable(source, listener)
            // A webp that decodes to a static drawable is rejected with an IOException instead of
            // being returned.
            if (drawable !is AnimatedImageDrawable) {
                throw IOException("Received unexpected drawable type for animated webp, failing: $drawable")
            }
            return ResourceHolder(2, drawable)
        }
    }

    // Mode 4 sets up the decoder cache; other modes create a delegate bound to this instance
    constructor(mode: Int) : this(null, null) {
        // Both secondary constructors first call the primary one with two nulls. The no-argument
        // constructor leaves both fields null.
        when (mode) {
            4 -> {
                delegate = AtomicReference<Any?>()
                holder = TaskMap<Any?, Any?>(0)
            }
            else -> delegate = DelegateHolder(this)
        }
    }

    constructor() : this(null, null)

    fun buildPermissionRequest(permissions: ArrayList<String>): PermissionRequest {
        val normalPermissions = LinkedHashSet<String>()
        val specialPermissions = LinkedHashSet<String>()
        val currentApiVersion = Build.VERSION.SDK_INT

        val fragment = holder as Fragment?
        val context = delegate as FragmentActivity?

        val targetSdkVersion: Int = if (context != null) {
            context.applicationInfo.targetSdkVersion
        } else {
            fragment!!.requireContext().applicationInfo.targetSdkVersion
        }

        for (permission in permissions) {
            // Each permission goes into exactly one set. LinkedHashSet keeps first-seen order and
            // drops duplicates, so [CAMERA, CAMERA] gives one entry.
            if (!PermissionGroups.specialPermissions.contains(permission)) {
                normalPermissions.add(permission)
            } else {
                specialPermissions.add(permission)
            }
        }

        // Background location is handled as a normal permission on API 29, and on API 30 only
        // while the target SDK is below 30. Example: device 30 with target 29 moves it, and device
        // 30 with target 30 leaves it special.
        if (specialPermissions.contains("android.permission.ACCESS_BACKGROUND_LOCATION") && ((currentApiVersion == 29) || (currentApiVersion == 30 && targetSdkVersion < 30))) {
            specialPermissions.remove("android.permission.ACCESS_BACKGROUND_LOCATION")
            normalPermissions.add("android.permission.ACCESS_BACKGROUND_LOCATION")
        }

        // Notifications move to the normal set only when both the device API and the target SDK
        // are 33 or higher. Otherwise they stay special.
        if (specialPermissions.contains("android.permission.POST_NOTIFICATIONS") && currentApiVersion >= 33 && targetSdkVersion >= 33) {
            specialPermissions.remove("android.permission.POST_NOTIFICATIONS")
            normalPermissions.add("android.permission.POST_NOTIFICATIONS")
        }

        val request = PermissionRequest()
        // Every result set starts empty and the request code starts at -1.
        request.requestCode = -1
        request.grantedPermissions = LinkedHashSet()
        request.deniedPermissions = LinkedHashSet()
        request.permanentDeniedPermissions = LinkedHashSet()
        request.tempDeniedPermissions = LinkedHashSet()
        LinkedHashSet<String>()
        request.tempPermanentDeniedPermissions = LinkedHashSet()
        request.forwardPermissions = LinkedHashSet()

        // The activity is the FragmentActivity when set, otherwise the fragment's host activity.
        // The fragment is stored in either case, even when it is null.
        if (context != null) request.activity = context
        if (context == null && fragment != null) request.activity = fragment.requireActivity()
        request.fragment = fragment
        request.normalPermissions = normalPermissions
        request.specialPermissions = specialPermissions
        return request
    }

    // Stores decoders for the given class triple in the cache map
    @Suppress("UNCHECKED_CAST")
    fun putCachedDecoders(
        resourceClass: Class<*>?,
        dataClass: Class<*>?,
        transcodeClass: Class<*>?,
        decoders: List<*>?
    ) {
        // Writes synchronize on the map object itself, so they cannot interleave with other blocks
        // that hold the same lock.
        synchronized(holder as TaskMap<Any?, Any?>) {
            (holder as TaskMap<Any?, Any?>).put(MultiClassKey(resourceClass, dataClass, transcodeClass), decoders)
        }
    }

    // Creates a fetcher for the path joined to the provider's base path
    fun createFetcher(provider: PathProvider, path: String?): PathFetcher {
        val key = provider.getBasePath()
        val fullPath = StringUtils.concat(key, path)
        // The fetcher is built with this proxy itself along with the LoadPath of the joined
        // string.
        return PathFetcher(this, LoadPath(fullPath))
    }
}
