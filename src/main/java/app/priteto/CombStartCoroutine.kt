package app.priteto

import app.dispatch3.LambdaDispatcher
import com.torvitec.video.module.ai.comb.PriteToActivity

class CombStartCoroutine(
    val activity: PriteToActivity,
) {
    /**
     * Each event from the model goes to a dispatcher bound to this activity.
     */
    suspend fun invokeSuspend() {
        PriteToActivity.DEFAULT_INDEX
        // The shared event flow never completes, so this collection does not return.
        activity.combModel.eventFlow.collect(LambdaDispatcher(1, activity))
    }
}
