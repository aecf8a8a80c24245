package app.startup

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.withContext

class DelayedRunnableLauncher(private val delayMillis: Long, private val task: Runnable) {
    suspend fun invokeSuspend() {
        val context = NonCancellable + Dispatchers.IO
        // The delay and the task both run in the NonCancellable + Dispatchers.IO context.
        withContext(context) {
            DelayedRunnable(delayMillis, task).invokeSuspend()
        }
    }
}
