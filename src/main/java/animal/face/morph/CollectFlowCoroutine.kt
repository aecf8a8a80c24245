/*
 * Feeds each value of the view model's sharedState into a kind-0 ResultCollector until collection
 * ends.
 */
package animal.face.morph

import com.torvitec.video.module.animal.animal_face.AnimalResultActivity

internal suspend fun collectFlowCoroutine(
    activity: AnimalResultActivity,
) {
    val flow = activity.getViewModel().sharedState
    flow.collect(ResultCollector(activity, 0))
}
