/*
 * Loads the bitmaps for both keys concurrently in the caller's scope and returns them as a pair in
 * key order, with null for any load that fails.
 */
package app.aging2

import app.result2.CartoonSuccess
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async

class FetchPairJob(private val firstKey: String, private val owner: AgingVideoRecorder, private val secondKey: String) {
    suspend fun fetch(scope: CoroutineScope): Pair<Any?, Any?> {
        val firstJob = scope.async { AgingBitmapLoader(CartoonSuccess(firstKey), owner).load() }
        val secondJob = scope.async { AgingBitmapLoader(CartoonSuccess(secondKey), owner).load() }
        // Both loads start before either await, so their delays and decodes overlap.
        val firstResult = firstJob.await()
        val secondResult = secondJob.await()
        return Pair(firstResult, secondResult)
    }
}
