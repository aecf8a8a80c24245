/*
 * Collects the aging view model's action list into a kind-2 BannerListener for the activity,
 * suspending while collection runs.
 */
package app.aging

import com.torvitec.video.module.aging.AgingResultActivity
import kotlinx.coroutines.CoroutineScope

class ResultDialogCollector(
    val activity: AgingResultActivity
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(p1: CoroutineScope) {
        val activity = this.activity
        activity.agingViewModel.actionList.collect(BannerListener(activity, 2))
    }
}
