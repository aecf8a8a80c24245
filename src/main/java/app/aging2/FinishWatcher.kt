/*
 * Suspends until isRunning and isCancelled on the session are both true, polling every 500 ms;
 * returns at once if both already hold.
 */
package app.aging2

import kotlinx.coroutines.delay

/*
 * 每 500 毫秒检查一次，直到两个状态都为 true 才返回。
 */
class FinishWatcher(
    private val session: AgingVideoRecorder,
) {
    suspend fun run() {
        while (!(session.isRunning.get() && session.isCancelled.get())) {
            delay(500L)
        }
    }
}
