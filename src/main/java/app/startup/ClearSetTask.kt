package app.startup

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.withContext

class ClearSetTask(private val set: HashSet<*>) {
    /**
     * Runs ConsentSyncTask on the same set inside the NonCancellable context.
     */
    suspend fun invokeSuspend(): Unit = withContext(NonCancellable) {
        (ConsentSyncTask(set, null) as suspend CoroutineScope.() -> Unit)(this)
    }
}
