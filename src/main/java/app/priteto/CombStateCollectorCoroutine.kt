/*
 * Builds one PriteToState for a comb style and emits it wrapped in CartoonSuccess. A style with
 * the default flag reuses the request body's image URL without a request; any other style asks the
 * view model for an image.
 */
package app.priteto

import app.result2.CartoonSuccess
import com.torvitec.video.common.network.body.AiDrawRequestBody
import com.torvitec.video.module.action.PriteToAction
import com.torvitec.video.module.ai.comb.PriteToState
import kotlinx.coroutines.flow.FlowCollector

class CombStateCollectorCoroutine(
    val style: PriteToAction.CombStyle,
    val body: AiDrawRequestBody,
    val repository: PriteToViewModel,
    val action: PriteToAction,
) {
    suspend fun invokeSuspend(collector: FlowCollector<Any?>) {
        val state = if (style.isDefaultFlag()) {
            PriteToState(style, body.imageUrl)
        } else {
            val imageUrl = body.imageUrl
            // If this request throws, the exception leaves invokeSuspend and nothing is emitted.
            val pair = this.repository.requestImage(
                this.action,
                imageUrl,
                this.style
            )
            PriteToState(pair.first, pair.second).also {
                it.toString()
            }
        }
        collector.emit(CartoonSuccess(state))
    }
}
