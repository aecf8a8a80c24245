package app.funny.cartoon

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.SharedFlow

class FlowCollectJob(val flow: SharedFlow<Any?>, val vm: DynamicFaceViewModel) : suspend (FlowCollector<Any?>) -> Unit {

    /**
     * Suspends until collection of flow ends, and each value passes through a
     * ForwardingCollector built around collector.
     */
    override suspend fun invoke(collector: FlowCollector<Any?>) {
        flow.collect(
            DynamicFaceCollector(collector, vm)
        )
    }
}
