package app.ai.figure

import app.remote.ServiceLocator
import com.torvitec.video.common.network.body.TranslateTextBody
import kotlinx.coroutines.flow.FlowCollector

/**
 * Translates the prompt into English through the backend and emits the translated text; a
 * refused or empty answer throws, so the caller's retry runs again.
 */
class TranslateCoroutine(private val text: String) : suspend (FlowCollector<String>) -> Unit {
    override suspend fun invoke(collector: FlowCollector<String>) {
        val answer = ServiceLocator.translateLazy.value.translate(TranslateTextBody(text))
        val translated = answer?.takeIf { it.isSuccess() }?.data
            ?: throw IllegalStateException("translate failed: ${answer?.statusCode}")
        collector.emit(translated)
    }
}
