package handler

import app.result2.ActionResults
import com.torvitec.video.module.action.BaseAction
import kotlinx.coroutines.flow.FlowCollector

/**
 * The catch step of an effect's flow: logs the action's failure and emits its failure state (code 4)
 * in place of the result.
 */
class ActionFailureHandler(private val action: BaseAction?) {

    suspend fun run(collector: FlowCollector<ActionResults>, cause: Throwable) {
        collector.emit(ActionResults.report(action, cause.message ?: cause.toString(), null))
    }
}
