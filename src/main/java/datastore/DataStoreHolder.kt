/*
 * Lazily creates and caches one Emitter per holder instance. On first use it builds a
 * DataStoreImpl around a DataStoreFactory. The factory gets a DeferredTask that yields the backing
 * file, an empty-list migration, the serializer and the scope. Later calls return the cached
 * instance.
 */
package datastore

import android.content.Context
import app.coroutine.DataStoreFactory
import app.coroutine.DataStoreMigration
import app.coroutine.Emitter
import app.dispatch7.TaggedDispatcher
import app.preferences.DataStoreImpl
import app.provider.ProviderLambda
import dispatcher.CoroutineScopeHolder

/**
 * fileName 偏好设置文件名
 * */
class DataStoreHolder(
    val fileName: String,
    val serializer: TaggedDispatcher,
    val scope: CoroutineScopeHolder) {

    /**
     * Volatile, so the unlocked read in getDataStore sees an instance that was assigned inside the
     * lock.
     */
    @Volatile private var INSTANCE: Emitter? = null

    val lock = Any()

    /**
     * Uses double-checked locking: a cached instance returns without locking, and otherwise the
     * null check is repeated under lock so that concurrent first callers create only one store. A
     * context argument that is not a Context throws ClassCastException.
     */
    fun getDataStore(context: Any): Emitter {
        context as Context
        return INSTANCE ?: synchronized(lock) {
            if (INSTANCE == null) {
                // Only the application context goes into the file task, so the caller's own
                // context is not captured.
                val applicationContext = context.applicationContext
                INSTANCE = DataStoreImpl(
                    DataStoreFactory(
                        ProviderLambda(2, DeferredTask(0, applicationContext, this)),
                        listOf(DataStoreMigration(listOf(), null)), serializer, scope
                    )
                )
            }
            INSTANCE!!
        }
    }
}
