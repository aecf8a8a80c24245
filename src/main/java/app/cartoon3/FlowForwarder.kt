package app.cartoon3

import app.aging.AgingStateCollector2
import la.P_2
import la.i_2

// Collects the wrapped flow through a wrapping collector into the given one.
internal class FlowForwarder(private val flow: P_2) {
    suspend fun forward(value: i_2) {
        // Each call wraps the target in a new collector.
        flow.b(AgingStateCollector2(value, 4))
    }
}
