/*
 * Suspends for delayMillis, then runs the task; cancellation during the delay skips it.
 */
package app.startup

import kotlinx.coroutines.delay

class DelayedRunnable(private val delayMillis: Long, private val task: Runnable) {
    suspend fun invokeSuspend() {
        delay(delayMillis)
        task.run()
    }
}
