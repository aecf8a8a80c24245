/*
 * Collects the view model's readOnlyState into a LambdaDispatcher bound to the activity, and
 * suspends while collection lasts.
 */
package app.history

import app.dispatch3.LambdaDispatcher
import com.torvitec.video.module.setting.HistoryActivity

class HistoryRefreshLambda(
    private val activity: HistoryActivity
) {
    suspend operator fun invoke() {
        activity.viewModel.value.readOnlyState.collect(LambdaDispatcher(21, activity))
    }
}
