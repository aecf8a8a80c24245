/*
 * Hands every value of the view model's stateFlow to a ConstellationResultHandler for the
 * activity. invoke stays suspended while that flow is collected.
 */
package app.constellation

import com.torvitec.video.module.constellation.ConstellationActivity
import kotlinx.coroutines.CoroutineScope

/**
 * 监听星座结果
 */
internal class StateObserver(
    private val activity: ConstellationActivity,
) {

    suspend operator fun invoke(scope: CoroutineScope) {

        activity.viewModel.stateFlow.collect(ConstellationResultHandler(activity))
    }

}
