/*
 * Turns one ReportParams request into a single result by calling the remote effect service picked
 * by the constructor's mode. On success the result is wrapped in CartoonSuccess; on failure the
 * outcome of ActionResults.report is returned. create builds a cold flow that emits exactly one
 * runRequest value, so the call runs only when the loader collects it. Each branch reads data.url
 * (an empty string when null), builds a request body and runs the call inside runCatching. It
 * keeps the failure's stack trace text for the report.
 */
package app.cartoon3

import androidx.camera.core.d_2
import com.torvitec.video.common.network.body.BodySegRequestBody
import com.torvitec.video.common.network.body.FaceAgingReqBody
import com.torvitec.video.common.network.body.FaceSwapBody
import com.torvitec.video.common.network.body.FunnyFaceBody
import com.torvitec.video.common.network.dto.DorbeRenResult
import com.torvitec.video.module.action.FunnyCartoonAction
import com.torvitec.video.module.action.FunnyFaceAction
import com.torvitec.video.module.action.PhotoFaceAgingAction
import com.torvitec.video.shared.domain.ReportParams
import utils.AppFlags
import device.getDeviceId
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import loader.RequestLoader
import app.remote.ServiceLocator
import app.result2.ActionResults
import app.result2.CartoonSuccess
import app.util2.ViewUtils

/**
 * mode is fixed for the life of the instance, so one handler serves only one effect type.
 */
internal class EffectRequestHandler(val mode: Int) : RequestLoader<ReportParams, Any?>(10, Dispatchers.IO) {

    override fun create(data: ReportParams, requestKey: String): Flow<Any?> = flow { emit(runRequest(data)) }

    // mode: 0 = face aging, 1 = body segmentation, 2 = funny cartoon, otherwise face swap
    suspend fun runRequest(data: ReportParams): Any? {
        return when(mode) {
            0 -> {
                // This cast sits outside runCatching, so an action that is not a
                // PhotoFaceAgingAction throws ClassCastException out of runRequest.
                val action = data.action as PhotoFaceAgingAction
                val bitmapUrl = data.url.orEmpty()
                // The age is clamped to the range 5 to 80: 3 becomes 5, 95 becomes 80, and 40
                // stays 40.
                val age = action.ageValue.coerceIn(5, 80)
                val body = FaceAgingReqBody(bitmapUrl, age)
                var errorMsg: String? = null
                var stackTrace: String? = ""
                // When AppFlags.isEnabled() is false, no call is made and the result is null. The
                // else branch then reports the default message with an empty stack trace.
                val fakeResult = if (!AppFlags.isEnabled()) null else ServiceLocator.getApiSession().runCatching {
                    faceAging("YOUR_APP_KEY", getDeviceId(), System.currentTimeMillis(), body)
                }.getOrElse {
                    errorMsg = it.message
                    stackTrace = it.stackTraceToString()
                    null
                }
                if(fakeResult != null) {
                    val fakeDto = fakeResult.data
                    // Success needs both hasResultUrl and a non-empty resultUrl. Otherwise the
                    // server's statusMessage is reported, or "unknown" when it is null.
                    if(fakeDto != null && fakeDto.hasResultUrl) {
                        val resultUrl = fakeDto.resultUrl
                        if(!resultUrl.isNullOrEmpty()) return CartoonSuccess(resultUrl)
                    }
                    ActionResults.report(action, fakeResult.statusMessage ?: "unknown", stackTrace)
                } else ActionResults.report(action, errorMsg ?: "aging request report exception!!!", stackTrace)
            }
            1 -> {
                val bitmapUrl = data.url.orEmpty()
                val requestBody = BodySegRequestBody(bitmapUrl)
                var errorResult: String? = ""
                // Only this branch uses clientLazy and postBodySeg. On isSuccess() the whole
                // result object goes into CartoonSuccess, not a URL.
                val result = runCatching { ServiceLocator.clientLazy.value.postBodySeg(d_2.h(), requestBody) }
                    .onFailure { errorResult = it.stackTraceToString() }.getOrNull()
                if(result != null) {
                    if(result.isSuccess()) CartoonSuccess(result) else
                        ActionResults.report(data.action, result.statusMessage ?: "unknown", errorResult)
                } else ActionResults.report(data.action, "body seg request report exception!!!", errorResult)
            }
            2 -> {
                val action = data.action
                // For a FunnyCartoonAction the tag loses "style" in any case, so "Style3" becomes
                // "3" and then 3. A null tag gives 0, 0 is passed to parseIntOrDefault as the
                // default, and any other action type throws.
                val arg = when(action) {
                    is FunnyFaceAction -> action.faceIndex
                    is FunnyCartoonAction -> action.tag?.replace("style", "", true)?.let { ViewUtils.parseIntOrDefault(0, it) } ?: 0
                    else -> throw IllegalStateException("funny cartoon isn't support other actions")
                }
                val bitmapUrl = data.url.orEmpty()
                val requestBody = FunnyFaceBody(bitmapUrl, arg)
                var errorResult: String? = ""
                val result: DorbeRenResult? =  runCatching {
                    ServiceLocator.getApiSession().cartoonFace(
                        "YOUR_APP_KEY",
                        getDeviceId(),
                        System.currentTimeMillis(),
                        requestBody
                    )
                }.onFailure { errorResult = it.stackTraceToString()
                }.getOrNull()
                // A non-null but unsuccessful result gets the same fixed message as an exception,
                // not its statusMessage.
                if (result != null && result.isSuccess()) CartoonSuccess(result) else
                    ActionResults.report(action, "funny step cartoon request report exception!!!", errorResult)
            }
            else -> {
                val bitmapUrl = data.url.orEmpty()
                val urlList = arrayListOf(bitmapUrl)
                val action = data.action as FunnyFaceAction
                // The body carries the action's actionName and a one-element list holding the
                // image URL.
                val requestBody = FaceSwapBody(action.actionName, urlList)
                var errorResult: String? = ""
                val result: DorbeRenResult? =  runCatching {
                    ServiceLocator.getApiSession().faceSwap(
                        "YOUR_APP_KEY",
                        getDeviceId(),
                        System.currentTimeMillis(),
                        requestBody
                    )
                }.onFailure { errorResult = it.stackTraceToString()
                }.getOrNull()
                if (result != null && result.isSuccess()) CartoonSuccess(result) else
                    ActionResults.report(data.action, "funny step swap request report exception!!!", errorResult)
            }
        }
    }
}
