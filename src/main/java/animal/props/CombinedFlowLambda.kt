/*
 * Turns camera loading and preview attachment into two flows that each emit once. It combines them
 * with LoadAnimalPropsJob and passes what that emits to the branch-0 collector, which expects a
 * prop list.
 */
package animal.props

import app.camera2.LoadAnimalPropsJob
import com.torvitec.video.module.animal.props.AnimalPropsCameraVideoActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.combineTransform
import kotlinx.coroutines.flow.flow

class CombinedFlowLambda(
    private val activity: AnimalPropsCameraVideoActivity
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        val initFlow = flow(PreviewInitLambda(activity)::invoke)
        val bindFlow = flow(PreviewBindLambda(activity)::invoke)
        // combineTransform runs the transform only after both flows have emitted, so loading and
        // preview attachment have both finished first.
        val combined = combineTransform(initFlow, bindFlow, LoadAnimalPropsJob(4, null, 1))
        combined.collect(ActivityFlowCollector(activity,0))
    }
}
