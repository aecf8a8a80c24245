/*
 * Collects the aging view model's progress into a kind-0 BannerListener for the activity,
 * suspending while collection runs.
 */
package app.aging

import com.torvitec.video.module.aging.AgingResultActivity
import kotlinx.coroutines.CoroutineScope

class ResultObserverCoroutine(
    val activity: AgingResultActivity
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(p1: CoroutineScope) {
        val activity = this.activity
        activity.agingViewModel.progress.collect(BannerListener(activity, 0))
    }
}
