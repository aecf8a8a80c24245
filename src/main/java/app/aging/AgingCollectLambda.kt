package app.aging

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.SharedFlow

/**
 * Collects the flow of [collector] and maps every value through [AgingStateCollector2].
 */
internal class AgingCollectLambda(
    val collector: SharedFlow<Any?>
) : suspend (FlowCollector<Any?>) -> Unit {

    override suspend fun invoke(value: FlowCollector<Any?>) {
        // Type 0 turns Result values holding a CombineState into AgingState results.
        collector.collect(AgingStateCollector2(value, 0))
    }
}
