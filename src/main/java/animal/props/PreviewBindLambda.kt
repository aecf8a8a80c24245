/*
 * Attaches the camera preview to the layout's preview view and then emits Unit once. A flow built
 * on it yields one value, after attachment has finished.
 */
package animal.props

import com.torvitec.video.module.animal.props.AnimalPropsCameraVideoActivity
import kotlinx.coroutines.flow.FlowCollector

class PreviewBindLambda(
    private val activity: AnimalPropsCameraVideoActivity
) {
    suspend operator fun invoke(collector: FlowCollector<Any?>) {
        activity.videoModel.attachPreviewAsync(
            activity,
            activity.binding.previewView
        )
        collector.emit(Unit)
    }
}
