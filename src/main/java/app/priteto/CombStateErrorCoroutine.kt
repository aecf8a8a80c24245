package app.priteto

import app.result2.CartoonSuccess
import com.torvitec.video.module.action.PriteToAction
import com.torvitec.video.module.ai.comb.PriteToState
import la.i_2

class CombStateErrorCoroutine(
    val style: PriteToAction.CombStyle,
) {
    suspend fun invokeSuspend(collector: i_2) {
        collector.a(CartoonSuccess(PriteToState(style, null)))
    }

    /**
     * Any error becomes a success state with the style and no image.
     */
    suspend fun invoke(collector: i_2, error: Throwable) {
        invokeSuspend(collector)
    }
}
