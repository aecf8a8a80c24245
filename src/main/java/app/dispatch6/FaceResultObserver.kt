/*
 * Builds a coroutine block that collects the tracker's result flow into BannerListener with id 1.
 */
package app.dispatch6

import com.torvitec.video.module.face.SimpleDetectActivity
import kotlinx.coroutines.CoroutineScope

fun FaceResultObserver(activity: SimpleDetectActivity): suspend CoroutineScope.() -> Unit = {
    activity.tracker.resultFlow.collect(BannerListener(activity, 1))
}
