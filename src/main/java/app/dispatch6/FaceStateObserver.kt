/*
 * Builds a coroutine block that collects the tracker's face-state flow into BannerListener with id
 * 0.
 */
package app.dispatch6

import com.torvitec.video.module.face.SimpleDetectActivity
import kotlinx.coroutines.CoroutineScope

fun FaceStateObserver(activity: SimpleDetectActivity): suspend CoroutineScope.() -> Unit = {
    activity.tracker.faceState.collect(BannerListener(activity, 0))
}
