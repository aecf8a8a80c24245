/*
 * Sends a face-swap template request and emits one value: a CartoonSuccess wrapping a
 * FakeVideoState on success, or an ActionResults failure with code 4 after the failure is reported
 * and logged.
 */
package app.dorberen

import app.log.ActionLogger
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.FlowCollector
import app.remote.ServiceLocator
import app.result2.ActionResults
import app.result2.CartoonSuccess
import app.transition.AppInstallChecks
import com.torvitec.video.common.network.body.TemplateToVideoRequestBody
import com.torvitec.video.common.network.dto.DorbeRenResult
import com.torvitec.video.module.action.VideoFaceSwapAction
import com.torvitec.video.module.album.video.FakeVideoState

internal suspend fun FlowCollector<Any?>.runFaceSwapVideoRequest(
    action: VideoFaceSwapAction,
    body: TemplateToVideoRequestBody
) {
    action.reportEffect()
    val apiKey = "YOUR_API_KEY"
    val requestUrl = "/api/public/v1/graphics/face_swap_v2?api_key=$apiKey&" +
            "device=${AppInstallChecks.deviceId()}&timestamp=${System.currentTimeMillis()}"
    // The body keeps the URL, and templateToVideo reads it back from there as its path.
    body.cachedResult = requestUrl
    var failureMessage: String? = null
    var failureCode = ""
    var apiResponse: DorbeRenResult? = null
    // Because the cast sits inside the try, a reply of another type fails the same way a network
    // error does.
    try {
        val raw = ServiceLocator.apiSession.templateToVideo(body.cachedResult, body)
        apiResponse = raw as DorbeRenResult?
    } catch (thrown: Throwable) {
        // Rethrowing cancellation lets the coroutine end rather than emitting a failure.
        if (thrown is CancellationException) throw thrown
        failureMessage = thrown.message
        failureCode = android.util.Log.getStackTraceString(thrown)
    }
    // Example: a reply that is present but not successful, with a null status code and no
    // exception, reports an empty code. A thrown error reports its stack trace, and its message is
    // used when no status message exists.
    if (apiResponse == null || !apiResponse.isSuccess()) {
        val code = apiResponse?.statusCode ?: failureCode
        val error = apiResponse?.statusMessage ?: failureMessage
            ?: "no face swap detail report data !!!"
        action.reportFailure(code)
        ActionLogger.logFailure(action, code, error)
        emit(ActionResults.failure(4, action, error))
        return
    }
    action.reportSuccess()
    val resultUrl = apiResponse.data?.resultUrl
    // A null result URL becomes an empty path.
    val successState = FakeVideoState(resultUrl ?: "", action)
    emit(CartoonSuccess(successState))
}
