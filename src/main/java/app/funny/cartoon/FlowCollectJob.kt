package app.funny.cartoon

import forward.ForwardingCollector
import kotlinx.coroutines.flow.FlowCollector
import la.N_2

class FlowCollectJob(val flow: N_2, val vm: DynamicFaceViewModel) {

    /**
     * Suspends until collection of flow.d ends, and each value passes through a
     * ForwardingCollector built around collector.
     */
    suspend fun invokeSuspend(collector: FlowCollector<Any?>) {
        flow.d.collect(
            ForwardingCollector(16, collector, vm)
        )
    }
}
