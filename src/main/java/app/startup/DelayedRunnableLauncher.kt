package app.startup

import ia.F_2
import ia.l0_2
import kotlinx.coroutines.withContext

class DelayedRunnableLauncher(private val delayMillis: Long, private val task: Runnable) {
    suspend fun invokeSuspend() {
        val context = l0_2.e + F_2.b
        // The delay and the task both run in the l0_2.e + F_2.b context.
        withContext(context) {
            DelayedRunnable(delayMillis, task).invokeSuspend()
        }
    }
}
