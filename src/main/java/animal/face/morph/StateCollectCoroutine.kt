/*
 * Feeds each counter value into a kind-2 ResultCollector, which selects that adapter index.
 */
package animal.face.morph

import com.torvitec.video.module.animal.animal_face.AnimalResultActivity

internal suspend fun stateCollectCoroutine(
    activity: AnimalResultActivity,
) {
    val flow = activity.getViewModel().counter
    flow.collect(ResultCollector(activity, 2))
}
