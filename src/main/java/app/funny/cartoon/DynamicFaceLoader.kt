/*
 * Requests a dynamic face result from the remote editor service and emits one value to the
 * collector: either a CartoonSuccess holding a DynamicFaceState with the result URL, or a failure
 * result with code 4. Anything thrown by the reporting call or the request is caught and becomes
 * that failure, so it does not escape the flow.
 */
package app.funny.cartoon

import com.torvitec.video.common.network.body.DynamicFaceBody
import com.torvitec.video.common.network.dto.DorbeRenDto
import com.torvitec.video.common.network.dto.DorbeRenResult
import com.torvitec.video.module.action.DynamicFaceAction
import com.torvitec.video.module.funny.DynamicFaceState
import device.getDeviceId
import kotlinx.coroutines.flow.FlowCollector
import app.face.ActionProcessor
import app.remote.ServiceLocator
import app.result2.ActionResults
import app.result2.CartoonSuccess

class DynamicFaceLoader(val body: DynamicFaceBody, val action: DynamicFaceAction) {

    suspend fun invokeSuspend(collector: FlowCollector<Any?>) {
        var errorMessage: String? = null
        var errorDetail = ""
        var errorPayload: DorbeRenResult? = null
        var errorResponse: DorbeRenDto? = null
        // The style comes from the action's faceIndex and is set before the body is sent.
        body.setStyle(action.faceIndex);
        try {
            action.reportEffect()
            val path = "/api/public/v1/graphics/dynamic_face?api_key=YOUR_API_KEY&device=${getDeviceId()}&timestamp=${System.currentTimeMillis()}"
            errorPayload = ServiceLocator.editorLazy.value.dynamicFace(path, body)
        } catch (err: Throwable) {
            errorMessage = err.message
            errorDetail = err.stackTraceToString()
        }
        // only a valid face result counts as success
        errorResponse = errorPayload?.data?.takeIf { it.hasResultUrl }
        if (errorResponse != null) {
            action.reportSuccess()
            collector.emit(CartoonSuccess(DynamicFaceState(errorResponse.resultUrl!!)))
            return
        }
        // The message falls back in order to the response's status message, then the caught
        // exception's message, then a fixed text; detail stays empty when nothing was thrown.
        val message = errorPayload?.statusMessage ?: errorMessage ?: "no dynamic detail report data !!!"
        val detail = errorDetail
        action.reportFailure(detail)
        ActionProcessor.reportFailure(action, detail, message)
        collector.emit(ActionResults.failure(4, action, message))
    }
}
