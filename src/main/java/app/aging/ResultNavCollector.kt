/*
 * Collects the aging view model's result state into a kind-1 BannerListener for the activity,
 * suspending while collection runs.
 */
package app.aging

import com.torvitec.video.module.aging.AgingResultActivity
import kotlinx.coroutines.CoroutineScope

class ResultNavCollector(
    val activity: AgingResultActivity
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(p1: CoroutineScope) {
        val activity = this.activity
        activity.agingViewModel.resultState.collect(BannerListener(activity, 1))
    }
}
