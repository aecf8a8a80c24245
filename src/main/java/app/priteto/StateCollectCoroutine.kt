/*
 * Feeds the view model's state flow to a CombStateCollector. An upstream exception becomes one
 * final Failure value, and collection ends after it.
 */
package app.priteto

import com.torvitec.video.module.ai.comb.PriteToActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.catch
import app.result2.Failure

class StateCollectCoroutine(private val activity: PriteToActivity) {
    suspend operator fun invoke(scope: CoroutineScope) {
        activity.combModel.stateFlow.catch { emit(Failure(it)) }.collect(CombStateCollector(activity = activity))
    }
}
