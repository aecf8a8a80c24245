/*
 * Emits a fallback CartoonSuccess whose state holds the style and no image; invoke ignores the
 * thrown error, so every failure yields this same state.
 */
package app.priteto

import app.result2.CartoonSuccess
import com.torvitec.video.module.action.PriteToAction
import com.torvitec.video.module.ai.comb.PriteToState
import kotlinx.coroutines.flow.FlowCollector

class CombStateErrorCoroutine(
    val style: PriteToAction.CombStyle,
) {
    suspend fun invokeSuspend(collector: FlowCollector<Any?>) {
        collector.emit(CartoonSuccess(PriteToState(style, null)))
    }

    suspend fun invoke(collector: FlowCollector<Any?>, error: Throwable) {
        invokeSuspend(collector)
    }
}
