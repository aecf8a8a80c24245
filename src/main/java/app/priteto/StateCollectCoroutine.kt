package app.priteto

import com.torvitec.video.module.ai.comb.PriteToActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.catch

class StateCollectCoroutine(private val activity: PriteToActivity) {
    suspend operator fun invoke(scope: CoroutineScope) {
        // Results reach the style views only through the CombStateCollector built here.
        activity.combModel.stateFlow.catch(CallbackSuspendLambda(activity, 0) as suspend FlowCollector<Any?>.(Throwable) -> Unit).collect(CombStateCollector(activity = activity))
    }
}
