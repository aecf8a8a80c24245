package app.dorberen

import android.util.Patterns
import androidx.lifecycle.asFlow
import app.remote.ServiceLocator
import app.result2.ActionResults
import app.transition.AppInstallChecks
import app.result2.CartoonSuccess
import com.torvitec.video.module.album.video.FakeVideoState
import device.getDeviceId
import com.torvitec.video.common.network.body.TemplateToVideoRequestBody
import com.torvitec.video.module.action.VideoDorbeRenAction
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.withContext
import errors.ErrorMapper
import app.log.ActionLogger
import java.io.File

class DorbeRenJob(
    private val action: VideoDorbeRenAction,
    private val body: TemplateToVideoRequestBody,
    private val context: DorbeRenBlendViewModel,
) : suspend (FlowCollector<Any?>) -> Unit {
    override suspend operator fun invoke(collector: FlowCollector<Any?>) {
        action.reportEffect()
        // The request URL is stored on the body and then passed as the call's path; it carries the
        // device id and the current time in milliseconds.
        body.cachedResult = "/api/public/v1/graphics/face_fake?api_key=" + "YOUR_API_KEY" + "&device=" +
            getDeviceId() + "&timestamp=" + System.currentTimeMillis()
        var errorMsg: String? = null
        var errorDetail = ""
        // Any exception from the call is caught here and only recorded, so failures reach the
        // report below instead of propagating.
        val result = runCatching {
            ServiceLocator.getApiSession().templateToVideo(body.cachedResult, body)
        }.onFailure { e ->
            errorMsg = e.message
            errorDetail = ErrorMapper.describe(e)
        }.getOrNull()
        // Only a successful response carrying a valid web URL is downloaded
        val success = result?.takeIf { it.isSuccess() && Patterns.WEB_URL.matcher(it.data?.resultUrl ?: "").matches() }
        if (success != null) {
            action.reportSuccess()
            val resultUrl = success.data!!.resultUrl!!
            val dest = File(context.blendDir, "temp_dl_face_fake.mp4")
            // Removes a file left by an earlier run so the download writes into a fresh
            // destination.
            dest.delete()
            val downloaded = withContext(Dispatchers.IO) {
                runCatching { java.net.URL(resultUrl).openStream().use { input -> dest.outputStream().use { input.copyTo(it) } } }.isSuccess
            }
            // The downloaded video goes on to the blend (FakeVideoStateCollector renders it).
            if (downloaded) collector.emit(CartoonSuccess(FakeVideoState(dest.absolutePath, action)))
            else collector.emit(ActionResults.failure(4, action, "download failed: $resultUrl"))
        } else {
            // Message precedence: the server's status message, then the exception message, then a
            // fixed text.
            val msg = result?.statusMessage ?: errorMsg ?: "no face fake detail report data !!!"
            // Status is the server status code when a response arrived, otherwise the exception
            // description.
            val status = result?.statusCode ?: errorDetail
            action.reportFailure(status)
            ActionLogger.logFailure(action, status, msg)
            ActionResults.failure(4, action, msg).let { collector.emit(it) }
        }
    }
}
