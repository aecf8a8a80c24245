/*
 * Emits the idle action result once, so it can serve as a flow's starting value.
 */
package animal.props

import app.result2.ActionResults
import kotlinx.coroutines.flow.FlowCollector

class StartEventEmitLambda() {
    suspend operator fun invoke(collector: FlowCollector<Any?>) {
        val message = ActionResults.idle
        collector.emit(message)
    }
}
