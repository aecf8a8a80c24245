package app.aging2

import app.result2.ActionResults
import app.result2.CartoonSuccess
import app.result2.Failure
import com.torvitec.video.module.action.AgingBodySegAction

/**
 * Joins the latest results of the two aging requests (AgingEmitCollector's combine): both done
 * gives their two image addresses as one success, a failure of either is passed on, anything else
 * is idle.
 */
class EmitBlock(private val recorder: AgingVideoRecorder, private val action: AgingBodySegAction) {
    suspend fun merge(first: Any?, second: Any?): ActionResults = when {
        first is CartoonSuccess && second is CartoonSuccess -> CartoonSuccess(Pair(first.state, second.state))
        first is Failure -> first
        second is Failure -> second
        else -> ActionResults.idle
    }
}
