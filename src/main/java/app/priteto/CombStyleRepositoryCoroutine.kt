/*
 * Requests an image from the view model using its stored prompt and the given style, then emits a
 * CartoonSuccess state. Only the pair's second value is kept, and the state keeps the original
 * style.
 */
package app.priteto

import app.result2.CartoonSuccess
import com.torvitec.video.module.action.PriteToAction
import com.torvitec.video.module.ai.comb.PriteToState
import kotlinx.coroutines.flow.FlowCollector

class CombStyleRepositoryCoroutine(
    val initialStyle: PriteToAction.CombStyle,
    val repository: PriteToViewModel,
    val action: PriteToAction,
) {
    suspend fun invokeSuspend(collector: FlowCollector<Any?>) {
        val style = this.initialStyle
        val prompt = this.repository.prompt
        val pair = this.repository.requestImage(this.action, prompt, style)
        collector.emit(CartoonSuccess(PriteToState(style, pair.second)))
    }
}
