/*
 * Runs the activity's comb model detection once, using the activity's current comb action and its
 * extra detection data.
 */
package app.priteto

import com.torvitec.video.module.ai.comb.PriteToActivity

class CombRunCoroutine(
    val activity: PriteToActivity,
) {
    suspend fun invokeSuspend() {
        PriteToActivity.DEFAULT_INDEX
        val combModel = activity.combModel
        combModel.processDetection(activity.combAction, activity.simpleDetectExtra)
    }
}
