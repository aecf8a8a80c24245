/*
 * Runs UpdateJob on Dispatchers.IO under NonCancellable, so the reload completes even if the
 * caller is cancelled.
 */
package app.providers

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.withContext

class UpdateLauncher {
    suspend operator fun invoke() {
        val context = Dispatchers.IO + NonCancellable
        withContext(context) {
            UpdateJob().invoke()
        }
    }
}
