/*
 * Sends the photo's URL to the intelligent_editor endpoint, flagged 1 in template mode and 0
 * otherwise. On success, EmojiOverlayAction.loadAIBitmap combines the returned emoji with the
 * local photo file, and the saved path is emitted as a success. A failed, empty or thrown response
 * emits one failure state with code 4 instead.
 */
package app.emoji

import app.action.StateInstances
import app.log.ActionLogger
import app.remote.ServiceLocator
import app.result2.ActionResults
import app.result2.CartoonSuccess
import app.transition.AppInstallChecks
import com.torvitec.video.common.network.body.EmojiRequestBody
import com.torvitec.video.common.network.dto.EmojiResult
import com.torvitec.video.module.action.EmojiAction
import com.torvitec.video.module.emoji.EmojiState
import com.torvitec.video.module.face.viewmodel.CombineState
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.FlowCollector

/**
 * The AI emoji of the uploaded photo (EmojiOverlayAction's kind 14 collector): intelligent_editor
 * turns the photo into an emoji (a transparent PNG for the "template" kind), which loadAIBitmap
 * lays over the photo and saves; its path is the EmojiState.
 */
internal suspend fun FlowCollector<Any?>.runEmojiRequest(state: CombineState, owner: EmojiOverlayAction) {
    val action = state.action as EmojiAction
    // This is an identity comparison, so only that exact instance selects template mode.
    val template = action.templateType === StateInstances.tertiary
    action.reportEffect()
    var failureMessage: String? = null
    val result: EmojiResult? = try {
        ServiceLocator.apiSession.intelligentEditor("YOUR_API_KEY", AppInstallChecks.deviceId(),
            System.currentTimeMillis(), EmojiRequestBody(state.imageUrl(), if (template) 1 else 0))
    } catch (thrown: Throwable) {
        // Cancellation is rethrown rather than turned into a failure state.
        if (thrown is CancellationException) throw thrown
        failureMessage = thrown.message
        null
    }
    val emojiUrl = result?.takeIf { it.isSuccess() }?.data?.resultUrl
    if (emojiUrl.isNullOrEmpty()) {
        val error = result?.statusMessage ?: failureMessage ?: "no emoji detail report data !!!"
        // Without a response, an empty status code is reported and logged.
        action.reportFailure(result?.statusCode ?: "")
        ActionLogger.logFailure(action, result?.statusCode ?: "", error)
        emit(ActionResults.failure(4, action, error))
        return
    }
    val path = EmojiOverlayAction.loadAIBitmap(owner, template, state.img.file.absolutePath, emojiUrl)
    action.reportSuccess()
    emit(CartoonSuccess(EmojiState(path)))
}
