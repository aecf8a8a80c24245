package app.cartoon

import androidx.lifecycle.viewModelScope
import app.remote.ServiceLocator
import app.result2.ActionResults
import app.result2.CartoonSuccess
import app.result2.Result
import com.torvitec.video.common.network.body.CartoonParam
import com.torvitec.video.common.network.body.CartoonRequestBody
import com.torvitec.video.common.network.dto.S3ImageInfo
import com.torvitec.video.module.action.PhotoFaceCartoonAction
import kotlinx.coroutines.launch

/**
 * Asks the server for the cartoon of [image] in template [templateId] (the gender letter, "F" or
 * "M", goes with it): a CartoonSuccess with the cartoon's address, or a failure (code 4) of
 * [action].
 */
suspend fun generateCartoon(action: PhotoFaceCartoonAction, image: S3ImageInfo?, templateId: String?, gender: String): Result {
    val id = templateId?.toIntOrNull() ?: return ActionResults.failure(4, action, "no cartoon template")
    val body = CartoonRequestBody().apply {
        cartoonParam = CartoonParam(id, gender, 0)
        this.image = image
    }
    val reply = try {
        ServiceLocator.cacheLazy.value.generateCartoonReport(body)
    } catch (e: Exception) {
        return ActionResults.failure(4, action, e.message ?: "cartoon report failed")
    }
    val url = reply?.takeIf { it.isSuccess() }?.cartoonReport?.cartoonImageUrl
    return if (url.isNullOrEmpty()) {
        ActionResults.failure(4, action, reply?.statusMessage ?: "cartoon report failed")
    } else {
        CartoonSuccess(url)
    }
}

/**
 * Makes the cartoon of the picked photo ([CartoonViewModel.selectedImage]) in [action]'s template
 * and sends the outcome on [CartoonViewModel.events]: CartoonSuccess(action to address) or a
 * failure. A template made before is served from [CartoonViewModel.resultCache].
 */
fun CartoonViewModel.loadAction(action: PhotoFaceCartoonAction) {
    viewModelScope.launch {
        val templateId = action.getSubId()
        val cached = resultCache[templateId] as String?
        val result = if (!cached.isNullOrEmpty()) {
            CartoonSuccess(cached)
        } else {
            generateCartoon(action, selectedImage, templateId, templateType)
        }
        val url = (result as? CartoonSuccess)?.state as String?
        if (url != null) {
            resultCache[templateId] = url
            events.emit(CartoonSuccess(action to url))
        } else {
            events.emit(result)
        }
    }
}
