/*
 * Collects the view model's state flow until it ends or the calling coroutine is cancelled. Each
 * state goes to the branch-1 collector, which opens the result or reports failure.
 */
package animal.props

import com.torvitec.video.module.animal.props.AnimalPropsCameraVideoActivity
import kotlinx.coroutines.CoroutineScope

class CameraStateCollectLambda(
    private val activity: AnimalPropsCameraVideoActivity
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        activity.viewModelHolder.value.state.collect(
            ActivityFlowCollector(
                activity,
                1
            )
        )
    }
}
