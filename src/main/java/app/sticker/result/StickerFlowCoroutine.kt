/*
 * Collects the shared source through an ActionStateHandler. Because a SharedFlow's collect never
 * returns normally, this suspends until it is cancelled.
 */
package app.sticker.result

import app.aging.ActionStateHandler
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.SharedFlow

internal suspend fun stickerFlowCoroutine(source: SharedFlow<Any?>, collector: FlowCollector<Any>, target: StickerProcessor) {
    source.collect(ActionStateHandler(12, collector, target))
}
