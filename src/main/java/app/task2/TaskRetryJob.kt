/*
 * Under the manager's lock, waits if a delay is given, then uploads the token only for a non-empty
 * user id that differs from the recorded current one.
 */
package app.task2

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

class TaskRetryJob(
    private val owner: TaskManager,
    private val delayMillis: Long?,
    private val userId: String,
    private val userToken: String
) {
    suspend fun run() {
        val mutex = owner.lock
        mutex.lock()
        try {
            delayMillis?.let { delay(it) }
            if (owner.status.currentUserId != userId && userId.length > 0) {
                // NonCancellable keeps the upload running even if this coroutine is cancelled
                // while the lock is held.
                withContext(NonCancellable + Dispatchers.IO) {
                    UserTokenUploadJob(owner, userId, userToken).run()
                }
            }
        } finally {
            mutex.unlock(null)
        }
    }
}
