/*
 * Emits an idle result, waits 800 ms, then emits the entry cached under key, wrapped as a success.
 */
package app.aging

import app.result2.ActionResults
import app.result2.CartoonSuccess
import com.torvitec.video.module.aging.AgingResultState
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector

suspend fun AgingPollCoroutine(
    collector: FlowCollector<Any?>,
    repository: AgingRepository,
    key: String
) {
    collector.emit(ActionResults.idle)
    delay(800)
    // The !! throws if key has no cached entry.
    val success = CartoonSuccess(repository.resultCache[key]!!)
    val state = ActionResults.resolve(success) as AgingResultState
    collector.emit(success)
}
