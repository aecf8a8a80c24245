package app.util.compat

import android.text.TextUtils
import android.view.View

import androidx.viewpager2.widget.ViewPager2

import com.torvitec.exoplayer.player.ExoVideoTextureView
import com.torvitec.video.activity.SplashActivity
import com.torvitec.video.utils.AppCompatRtlImageView
import com.blankj.nativelib.NativeLib

import decoding.ConfigDecoder
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import app.data.CameraHost
import com.google.android.ump.FormError
import core.ConsentManager
import app.subscribe.data.SubscribeScrollView
import helper.StateListener

/**
 * Holder of three untyped values; what they hold depends on the
 * constructor used and on the method that reads them.
 */
class MultiHolder : StateListener {
    companion object {
        @JvmStatic
        fun readConfigString(name: String): String? {
            // No engine (Firebase not set up) reads as "".
            val rcEngine = runCatching { FirebaseRemoteConfig.getInstance() }.getOrNull()
            var value: String? = ""
            if (rcEngine != null) {
                // Activated values win over defaults, and only an activated hit notifies
                // listeners. A name missing from both is logged and read as "", which returns "".
                var flagString: String? = rcEngine.getString(name)
                // A decode failure is swallowed, leaving value as "" so "" is returned. A null
                // decode result is returned as null.
                try {
                    if (TextUtils.isEmpty(flagString)) {
                        return ""
                    }
                    // touches NativeLib so that it is initialised before decoding
                    NativeLib.Companion
                    value = ConfigDecoder.decode(flagString, null)
                } catch (ex: Exception) {
                    ex.toString()
                }
            } else {
                return ""
            }
            if (!TextUtils.isEmpty(value)) {
                try {
                    // For example, "a \n\t b" becomes "a b".
                    value = value!!.replace("\\s+".toRegex(), " ") // collapse runs of whitespace
                } catch (ex: Throwable) {
                    val exception = IllegalStateException("fixUpConfig", ex)
                    exception.printStackTrace()
                }
            }
            return value
        }
    }
    constructor()

    constructor(first: Any?, second: Any?, third: Any?) : this() {
        primary=first
        secondary=second
        tertiary=third
    }

    @JvmField
    var primary: Any? = null
    @JvmField
    var secondary: Any? = null
    @JvmField
    var tertiary: Any? = null

    override fun onPrepared() {}

    /**
     * Hides the cover once the first frame is drawn; onComplete shows it again.
     */
    override fun onRenderedFirstFrame() {
        (tertiary as AppCompatRtlImageView).visibility = View.INVISIBLE
    }

    override fun onProgress(position: Long, duration: Long) {}

    override fun onPaused() {}

    override fun onComplete() {
        val videoView = secondary as ExoVideoTextureView
        val coverView: View = tertiary as AppCompatRtlImageView
        val fragment = primary as SubscribeScrollView
        // The cover is shown again before playback stops.
        coverView.visibility = View.VISIBLE
        videoView.destroy()
        val position = fragment.currentPosition
        // A position of -1 leaves the pager where it is. Moving to the next item scrolls smoothly;
        // the jump back to item 0 does not.
        if (position != -1) {
            // after the last video the pager jumps back to the first one
            if (position == fragment.subVideoList.size - 1) {
                val pager: ViewPager2? = SubscribeScrollView.viewPagerOf(fragment)
                if (pager != null) {
                    pager.setCurrentItem(0, false)
                    return
                }
            } else {
                val pager: ViewPager2? = SubscribeScrollView.viewPagerOf(fragment)
                if (pager != null) {
                    pager.setCurrentItem(fragment.currentPosition + 1, true)
                }
            }
        }
    }


    /** The splash's consent listener, when built as (CameraHost, ConsentManager, SplashActivity) for the consent form. */
    val callback: Any?
        get() = primary

    fun dispatchSplashDone() = dispatchSplashResult(null)

    /** The consent form step is over (error when it failed): hands the result to the splash, then tells its listener. */
    fun dispatchSplashResult(error: FormError?) {
        ConsentManager.onConsentReady(tertiary as SplashActivity, true)
        if (error == null) (primary as CameraHost).onConsentReady() else (primary as CameraHost).onConsentError(error)
    }
}
