/*
 * One function object stands for several lazy values and handlers of ClipVideoActivity, and the
 * kind fixed at construction decides what each invoke returns. Kinds 0, 3 and 4 read the clip
 * action and its media. Kinds 5 and 6 take views from the binding. Kinds 1 and 2 start work. Any
 * kind above 7 yields a new ClipVideoPlayerListener.
 */
package app.gif.ui

import app.action.ActionFactory
import androidx.lifecycle.lifecycleScope
import binding.ClipVideoBinding
import com.torvitec.video.module.action.ClipVideoAction
import com.torvitec.video.module.gif.ClipVideoActivity
import kotlinx.coroutines.launch
import java.util.Formatter
import java.util.Locale

// Lazy initializers and click handlers of ClipVideoActivity, picked by kind.
internal class ClipVideoSupplier(
    private val kind: Int,
    private val activity: ClipVideoActivity,
) : () -> Any? {
    override fun invoke(): Any? = when (kind) {
        // If the intent or its extra is missing, the null result fails this non-null cast and
        // throws.
        0 -> activity.intent?.getSerializableExtra("extra_action") as ClipVideoAction
        1 -> {
            if (activity.dataLoaded) {
                // The launch is tied to the activity's lifecycleScope, so it is cancelled when the
                // activity is destroyed.
                activity.lifecycleScope.launch {
                    prepareVideoCoroutine(activity)
                }
            } else {
                activity.loadImages()
            }
            // Both branches end here, so kind 1 returns Unit whether it prepared the video or
            // loaded images.
            Unit
        }
        2 -> activity.loadImages()
        3 -> activity.clipAction.videoPath
        4 -> activity.clipAction.run {
            // The duration comes from sourcePath.value; run only changes the receiver and adds
            // nothing else.
            ActionFactory.getMediaDurationMs(activity.sourcePath.value)
        }
        5 -> (activity.binding as ClipVideoBinding).videoView
        6 -> {
            (activity.binding as ClipVideoBinding).clipLayout.apply {
                // The progress callback is registered when this value is first built.
                setClipDurationListener(ClipVideoProgressCallback(activity))
            }
        }
        // Text formatted through this Formatter is appended to activity.stringBuilder.value, with
        // English number formats.
        7 -> Formatter(activity.stringBuilder.value, Locale.ENGLISH)
        else -> ClipVideoPlayerListener(activity)
    }
}
