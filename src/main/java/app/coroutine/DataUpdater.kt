/*
 * Applies a suspend transform to shared data under a mutex, and only while initialization is still
 * running. A changed result is written through the factory and stored, and the current value is
 * returned.
 */
package app.coroutine

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class DataUpdater<T>(
    val store: Mutex,
    val initState: Ref.BooleanRef,
    val dataHolder: Ref.ObjectRef<T>,
    val migrations: DataStoreFactory
) {

    suspend fun updateData(update: suspend (T) -> T): T {
        // Holding the lock serializes updates, so each transform sees the result of the previous
        // one.
        return store.withLock {
            if (initState.element) {
                throw IllegalStateException("InitializerApi.updateData should not be called after initialization is complete.")
            }

            val newData = update(dataHolder.element)
            // Only persist when the transform actually changed the data
            if (newData != dataHolder.element) {
                migrations.writeData(newData)
                dataHolder.element = newData
            }
            dataHolder.element
        }
    }
}
