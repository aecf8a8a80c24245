package app.priteto

import com.torvitec.video.module.ai.comb.PriteToActivity
import kotlinx.coroutines.CoroutineScope
import la.p_2

class StateCollectCoroutine(private val activity: PriteToActivity) {
    suspend operator fun invoke(scope: CoroutineScope) {
        // Results reach the style views only through the CombStateCollector built here.
        p_2(activity.combModel.stateFlow, CallbackSuspendLambda(activity, 0)).b(CombStateCollector(activity = activity))
    }
}
