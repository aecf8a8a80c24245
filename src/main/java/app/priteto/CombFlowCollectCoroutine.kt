/*
 * Collects the given flow and sends each emitted value into the producer channel, cast to Result
 * on the way.
 */
package app.priteto

import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.flow.Flow

class CombFlowCollectCoroutine(
    val flow: Flow<Any?>,
    val source: ProducerScope<Any?>,
) {
    suspend fun invokeSuspend() {
        this.flow.collect(FlowCollectorAdapter(this.source, 0))
    }
}
