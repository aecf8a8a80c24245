/*
 * Emits the idle action result once, then returns.
 */
package app.sticker.result

import app.result2.ActionResults
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun stickerSignalCoroutine(collector: FlowCollector<Any>) {
    collector.emit(ActionResults.idle)
}
