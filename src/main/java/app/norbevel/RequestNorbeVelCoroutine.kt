/*
 * Performs the body-editor network call for one action and emits exactly one outcome. Reporting
 * hooks on the action bracket the call: reportEffect runs first, then either reportSuccess or
 * reportFailure plus a log entry.
 */
package app.norbevel

import app.log.ActionLogger
import app.remote.ServiceLocator
import app.result2.ActionResults
import app.result2.CartoonSuccess
import device.getDeviceId
import com.torvitec.video.common.network.body.NorbeVelRequestBody
import com.torvitec.video.module.action.AiNorbeVelAction
import com.torvitec.video.module.muscle.NorbeVelState
import kotlinx.coroutines.flow.FlowCollector
import errors.ErrorMapper

class RequestNorbeVelCoroutine(
    private val action: AiNorbeVelAction,
    private val body: NorbeVelRequestBody
) : suspend (FlowCollector<ActionResults>) -> Unit {
    override suspend fun invoke(collector: FlowCollector<ActionResults>) {
        action.reportEffect()
        var errorMessage: String? = null
        var errorCode = ""
        // Any exception from the call is captured rather than thrown, keeping its message and
        // mapped code for the failure path.
        val result = runCatching {
            ServiceLocator.network().postNorbeVel(
                "/api/public/v1/graphics/body_editor?api_key=YOUR_API_KEY&device=${getDeviceId()}&timestamp=${System.currentTimeMillis()}",
                body
            )
        }.getOrElse { error ->
            errorMessage = error.message
            errorCode = ErrorMapper.describe(error)
            null
        }
        // A response counts as success only if it is flagged successful and its data is neither
        // null nor empty.
        val success = result?.takeIf { it.isSuccess() && !it.getData().isNullOrEmpty() }
        if (success != null) {
            action.reportSuccess()
            collector.emit(CartoonSuccess(NorbeVelState(success.getData() ?: "")))
            return
        }
        // Response details take precedence over exception details, which take precedence over the
        // fixed text.
        val message = result?.statusMessage ?: errorMessage ?: "no body editor detail report data !!!"
        val statusCode = result?.statusCode ?: errorCode
        action.reportFailure(statusCode)
        ActionLogger.logFailure(action, statusCode, message)
        // A non-numeric status code such as "E12" becomes failure code 0.
        collector.emit(ActionResults.failure(statusCode.toIntOrNull() ?: 0, action, message))
    }
}
