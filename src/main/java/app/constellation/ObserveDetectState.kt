/*
 * Passes every value from the view model's resultFlow to setGenderAfterDetectGender. invoke stays
 * suspended for as long as that flow is collected.
 */
package app.constellation

import com.torvitec.video.module.constellation.ConstellationActivity
import kotlinx.coroutines.CoroutineScope

/**
 * 监听检测状态
 */
internal class ObserveDetectState(
    private val activity: ConstellationActivity
) {

    suspend operator fun invoke(scope: CoroutineScope) {
        activity.viewModel.resultFlow.collect {
            activity.setGenderAfterDetectGender(it)
        }
    }

}
