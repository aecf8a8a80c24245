package ad.loader

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow

/**
 * Base of the module loaders: [createModuleHandler] builds the result flow for one module id, and
 * that flow runs on [dispatcher]. [capacity] is the loader's own setting (ModuleHandlerFactory: 10).
 */
abstract class BaseLoader(@JvmField val capacity: Int, @JvmField val dispatcher: CoroutineDispatcher) {
    abstract fun createModuleHandler(input: Any?, extra: String): Flow<Any?>
}
