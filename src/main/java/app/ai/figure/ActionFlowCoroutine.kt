package app.ai.figure

import app.cartoon3.ActionException
import app.result2.ActionResults
import app.result2.CartoonSuccess
import app.result2.Failure
import com.torvitec.video.module.action.BaseAction
import com.torvitec.video.module.ai.draw.TranslateState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.first

/**
 * Runs the translation flow for the action: its first text becomes CartoonSuccess(TranslateState),
 * an error a Failure carrying an ActionException (code 4).
 */
class ActionFlowCoroutine(
    private val upstream: Flow<String>,
    private val action: BaseAction,
) : suspend (FlowCollector<ActionResults>) -> Unit {
    override suspend fun invoke(collector: FlowCollector<ActionResults>) {
        val result = try {
            CartoonSuccess(TranslateState(translateString = upstream.first(), action = action))
        } catch (e: Exception) {
            Failure(ActionException(action, e.message ?: "translate failed", "", 4, 0))
        }
        collector.emit(result)
    }
}
