package app.startup

import ia.l0_2
import kotlinx.coroutines.withContext

class ClearSetTask(private val set: HashSet<*>) {
    /**
     * Runs ConsentSyncTask on the same set inside the l0_2.e context.
     */
    suspend fun invokeSuspend(): Unit = withContext(l0_2.e) {
        ConsentSyncTask(set).invokeSuspend()
    }
}
