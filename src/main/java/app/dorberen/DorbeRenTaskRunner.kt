/*
 * Collects the shared flow through an ActionStateHandler built with 10, the caller's collector and
 * the view model; this suspends until cancelled, since SharedFlow collection never ends.
 */
package app.dorberen

import app.aging.ActionStateHandler
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.FlowCollector

internal class DorbeRenTaskRunner(
    private val flow: SharedFlow<Any?>,
    private val viewModel: FaceSwapViewModel
) : suspend (FlowCollector<Any?>) -> Unit {
    override suspend fun invoke(collector: FlowCollector<Any?>) {
        flow.collect(ActionStateHandler(10, collector, viewModel))
    }
}
