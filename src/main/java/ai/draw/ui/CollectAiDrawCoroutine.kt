/*
 * Collects the shared source flow into the given collector through an ActionStateHandler built
 * with 3 and the view model; the completion argument is ignored.
 */
package ai.draw.ui

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.SharedFlow
import app.aging.ActionStateHandler
import kotlin.coroutines.Continuation

class CollectAiDrawCoroutine(
    private val source: SharedFlow<Any?>,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
    private val viewModel: DrawActionHandler,
) : suspend (FlowCollector<Any?>) -> Unit {
    override suspend fun invoke(collector: FlowCollector<Any?>) {
        source.collect(ActionStateHandler(3, collector, viewModel))
    }
}
