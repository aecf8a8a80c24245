package app.cartoon3

import app.aging.AgingStateCollector2
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

// Collects the wrapped flow through a wrapping collector into the given one.
internal class FlowForwarder(private val flow: Flow<Any?>) : suspend (FlowCollector<Any?>) -> Unit {
    override suspend fun invoke(value: FlowCollector<Any?>) {
        // Each call wraps the target in a new collector.
        flow.collect(AgingStateCollector2(value, 4))
    }
}
