/*
 * Collects the shared flow into an ActionStateHandler given 7, the outer collector and the view
 * model; it runs until cancelled, as SharedFlow collection never completes.
 */
package app.dorberen

import app.aging.ActionStateHandler
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.FlowCollector

internal class VideoDorbeRenTaskRunner(
    private val flow: SharedFlow<Any?>,
    private val vm: CartoonViewModel
) : suspend (FlowCollector<Any?>) -> Unit {
    override suspend fun invoke(collector: FlowCollector<Any?>) {
        flow.collect(ActionStateHandler(7, collector, vm))
    }
}
