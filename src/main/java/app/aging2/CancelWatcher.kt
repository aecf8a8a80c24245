/*
 * Suspends the caller until the session's isPaused flag reads true, polling every half second.
 */
package app.aging2

import kotlinx.coroutines.delay

/*
 * 每 500 毫秒检查一次，直到状态变为 true 才返回。
 */
class CancelWatcher(
    private val session: AgingVideoRecorder,
) {
    suspend fun run() {
        while (!session.isPaused.get()) {
            delay(500L)
        }
    }
}
