/*
 * Queries existing purchases through SubscribeHelper with the application context, holding the
 * session mutex so this never overlaps nativeInit's setup.
 */
package app.startup2

import app.AppContextHolder
import kotlinx.coroutines.sync.withLock
import app.subscribe.data.SubscribeHelper
import app.subscribe.data.queryPurchases

internal suspend fun libraryInit() {
    SessionHolder.mutex.withLock {
        SubscribeHelper
            .getInstance()
            .queryPurchases(
                AppContextHolder.getAppContext()
            )
    }
}
