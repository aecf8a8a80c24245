/*
 * Collects the shared flow into an ActionStateHandler that wraps the downstream collector. A
 * SharedFlow never completes, so this suspends until it is cancelled.
 */
package app.priteto

import app.aging.ActionStateHandler
import app.result2.Result
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.SharedFlow

class CombSubmitCoroutine(
    private val scope: SharedFlow<*>,
    private val viewModel: PriteToViewModel,
) {
    suspend operator fun invoke(collector: FlowCollector<Any?>) {
        val state = ActionStateHandler(2, collector, viewModel)
        scope.collect(state)
    }
}
