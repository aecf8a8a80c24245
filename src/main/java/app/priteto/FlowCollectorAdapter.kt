/*
 * Forwards each collected value into a producer channel, where send suspends while the channel is
 * full. Kind 0 casts to Result first; other kinds forward values unchanged.
 */
package app.priteto

import app.result2.Result
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.flow.FlowCollector

class FlowCollectorAdapter(
    val source: ProducerScope<Any?>,
    val kind: Int,
) :
    FlowCollector<Any?> {
    /**
     * Kind 0 requires a Result.
     */
    override suspend fun emit(value: Any?) {
        when (kind) {
            0 -> source.send(value as Result)
            1 -> source.send(value)
            else -> source.send(value)
        }
    }
}
