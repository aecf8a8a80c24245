/*
 * Passes each event from the video model's switchFlow to the recording branch of the collector,
 * until the flow ends or is cancelled.
 */
package animal.props

import com.torvitec.video.module.animal.props.AnimalPropsCameraVideoActivity
import kotlinx.coroutines.CoroutineScope

class RecordingStateCollectLambda(
    private val activity: AnimalPropsCameraVideoActivity
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        activity.videoModel.switchFlow.collect(ActivityFlowCollector(activity, 2))
    }
}
