package app.gif.ui

import com.torvitec.video.module.gif.GifEditorActivity

/**
 * The editor's collector step for the export state (GifEditorActivity's onEach): hands each state
 * to consumeGifState. The first argument is the continuation slot of the original and is not used.
 */
class GifStateConsumer(unused: Any?, private val activity: GifEditorActivity) : suspend (GifUiState) -> Unit {
    override suspend fun invoke(state: GifUiState) = activity.consumeGifState(state)
}
