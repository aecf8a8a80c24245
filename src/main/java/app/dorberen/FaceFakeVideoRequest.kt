/*
 * Asks the face_fake endpoint for a video made from the request body. On success, it hands the
 * result URL to DorbeRenTaskStarter and re-emits that starter's channel flow into this collector.
 * A missing, unsuccessful or thrown response instead reports and logs the failure and emits one
 * failure state with code 4.
 */
package app.dorberen

import app.log.ActionLogger
import app.remote.ServiceLocator
import app.result2.ActionResults
import app.transition.AppInstallChecks
import com.torvitec.video.common.network.body.TemplateToVideoRequestBody
import com.torvitec.video.common.network.dto.DorbeRenResult
import com.torvitec.video.module.action.VideoDorbeRenAction
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.flow.emitAll

/**
 * The face-fake video of DorbeRenViewModel (no template zip): /graphics/face_fake makes the video
 * from the uploaded photo, then DorbeRenTaskStarter downloads it and the starshine filter is laid
 * over it (FakeVideoStateHandler), which gives the FakeVideoState.
 */
internal suspend fun FlowCollector<Any?>.runFaceFakeVideoRequest(
    action: VideoDorbeRenAction,
    body: TemplateToVideoRequestBody,
    viewModel: DorbeRenViewModel,
) {
    action.reportEffect()
    // The path is stored on the body and then passed alongside it. It carries the device id and
    // the current time in milliseconds.
    body.cachedResult = "/api/public/v1/graphics/face_fake?api_key=YOUR_API_KEY&" +
            "device=${AppInstallChecks.deviceId()}&timestamp=${System.currentTimeMillis()}"
    var failureMessage: String? = null
    var failureCode = ""
    val result: DorbeRenResult? = try {
        ServiceLocator.apiSession.templateToVideo(body.cachedResult, body)
    } catch (thrown: Throwable) {
        // Cancellation is rethrown so the collecting coroutine still stops instead of emitting a
        // failure.
        if (thrown is CancellationException) throw thrown
        failureMessage = thrown.message
        // With no response, the stack trace becomes the failure code reported below.
        failureCode = android.util.Log.getStackTraceString(thrown)
        null
    }
    // A response that arrived but is not a success counts as a failure, even if it carries a URL.
    val resultUrl = result?.takeIf { it.isSuccess() }?.data?.resultUrl
    if (resultUrl.isNullOrEmpty()) {
        val code = result?.statusCode ?: failureCode
        val error = result?.statusMessage ?: failureMessage ?: "no face fake detail report data !!!"
        action.reportFailure(code)
        ActionLogger.logFailure(action, code, error)
        emit(ActionResults.failure(4, action, error))
        return
    }
    @Suppress("UNCHECKED_CAST")
    emitAll(channelFlow(DorbeRenTaskStarter(resultUrl, viewModel, action, null) as suspend ProducerScope<Any?>.() -> Unit))
}
