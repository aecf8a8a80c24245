/*
 * Posts an AI drawing request and emits exactly one result: a CartoonSuccess holding the result
 * URL, or ActionResults.failure with code 4. The action is reported before the call and reported
 * successful only when data arrives. Otherwise it is labelled and logged with a code and a
 * message.
 */
package ai.draw.ui

import app.transition.AppInstallChecks
import app.result2.ActionResults
import app.result2.CartoonSuccess
import app.remote.ServiceLocator
import com.torvitec.video.common.network.body.AiDrawRequestBody
import com.torvitec.video.common.network.dto.AIDrawResult
import app.log.ActionLogger
import com.torvitec.video.module.action.AIDrawAction
import com.torvitec.video.module.ai.draw.AIDrawResultState
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun aiDrawRequestCoroutine(
    action: AIDrawAction,
    requestBody: AiDrawRequestBody,
    collector: FlowCollector<Any?>
) {
    var errorMessage: String? = null
    var errorStack = ""

    // 请求失败时记录异常信息，结果为 null
    val result: AIDrawResult? = runCatching {
        action.reportEffect()
        ServiceLocator.apiSession.postAiDraw(
            "/api/public/v1/graphics/intelligent_art?api_key=YOUR_API_KEY&device=" +
                AppInstallChecks.getDeviceId() + "&timestamp=" + System.currentTimeMillis(),
            requestBody
        )
    }.getOrElse { e ->
        if (e is CancellationException) throw e
        // Cancellation has already been rethrown above, so only real errors reach here; they leave
        // result null, and these two values carry the failure details instead.
        errorMessage = e.message
        errorStack = e.stackTraceToString()
        null
    }

    val bean = result?.takeIf { it.isSuccess() }?.data
    if (bean != null) {
        action.reportSuccess()
        collector.emit(CartoonSuccess(AIDrawResultState(bean.resultUrl!!)))
        return
    }

    // Reply fields come first: a reply whose isSuccess is false, or whose data is null, keeps its
    // statusMessage and statusCode. Only a thrown error falls back to its message and stack text.
    val message = result?.statusMessage ?: errorMessage ?: "no AIDraw detail report data !!!"
    val code = result?.statusCode ?: errorStack

    action.setLabel(code)
    ActionLogger.logFailure(action, code, message)
    collector.emit(ActionResults.failure(4, action, message))
}
