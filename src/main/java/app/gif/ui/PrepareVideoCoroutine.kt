/*
 * If a player exists, sets the video view's tag to true and stops it. It then runs
 * clipVideoExportContinuation on the IO dispatcher and suspends until that finishes.
 */
package app.gif.ui

import com.torvitec.video.module.gif.ClipVideoActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun prepareVideoCoroutine(activity: ClipVideoActivity) {
    if (activity.player != null) {
        activity.videoView.apply {
            tag = true
            stopPlayer()
        }
    }
    withContext(Dispatchers.IO) {
        clipVideoExportContinuation(activity)
    }
}
