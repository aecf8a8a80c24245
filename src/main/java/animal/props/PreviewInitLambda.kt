/*
 * Loads the video model for this activity and then emits Unit once. The combined flow uses that
 * value to know loading is done.
 */
package animal.props

import com.torvitec.video.module.animal.props.AnimalPropsCameraVideoActivity
import kotlinx.coroutines.flow.FlowCollector

class PreviewInitLambda(
    private val activity: AnimalPropsCameraVideoActivity
) {
    suspend operator fun invoke(collector: FlowCollector<Any?>) {
        activity.videoModel.load(
            activity,
            true
        )
        collector.emit(Unit)
    }
}
