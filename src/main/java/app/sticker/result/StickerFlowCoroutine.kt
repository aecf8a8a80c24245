package app.sticker.result

import app.aging.ActionStateHandler
import kotlinx.coroutines.flow.FlowCollector
import la.N_2

internal suspend fun stickerFlowCoroutine(source: N_2, collector: FlowCollector<Any>, target: StickerProcessor) {
    // Suspends while collecting, and each value goes to a handler holding the collector and
    // target.
    source.d.collect(ActionStateHandler(12, collector, target))
}
