package adlistener

import ad.loader.BaseLoader
import handler.invoke
import kotlinx.coroutines.flow.Flow

object AdEventListener {
    /** One home group's module results: the loader's flow for the group's module key. */
    @JvmStatic
    fun moduleFlow(loader: BaseLoader, moduleKey: Any?): Flow<Any?> = loader(moduleKey)
}
