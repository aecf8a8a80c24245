package app.priteto

import app.album.task.PreviewState

/**
 * 在协程中把 request 发送到 owner 的 eventFlow
 */
class ResumeContinuation(
    val owner: PriteToViewModel,
    val request: PreviewState
) {
    suspend operator fun invoke() {
        // Suspends until owner.eventFlow accepts the request, so only call this from a coroutine.
        owner.eventFlow.emit(request)
    }
}
