package loader

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.sync.Semaphore
import kotlinx.coroutines.sync.withPermit

/**
 * The server requests of an effect: [create] builds the request for its data and key, and [load]
 * runs it on [dispatcher], at most [parallelism] at a time.
 */
abstract class RequestLoader<P, R>(parallelism: Int, val dispatcher: CoroutineDispatcher) {
    private val permits = Semaphore(parallelism)

    abstract fun create(data: P, requestKey: String): Flow<R>

    fun load(data: P, requestKey: String): Flow<R> =
        flow { permits.withPermit { emitAll(create(data, requestKey)) } }.flowOn(dispatcher)
}
