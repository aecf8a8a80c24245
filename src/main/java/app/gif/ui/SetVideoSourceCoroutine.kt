/*
 * Wraps the given source string in a new GifVideoAction and runs gifVideoSaveContinuation with it
 * on the IO dispatcher, suspending the caller until that work completes.
 */
package app.gif.ui

import com.torvitec.video.module.action.GifVideoAction
import com.torvitec.video.module.gif.ClipVideoActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun setVideoSourceCoroutine(source: String, activity: ClipVideoActivity) {
    val gifVideoAction = GifVideoAction().apply {
        this.source = source
    }
    withContext(Dispatchers.IO) {
        gifVideoSaveContinuation(gifVideoAction, activity)
    }
}
