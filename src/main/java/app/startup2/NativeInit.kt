/*
 * Initializes SubscribeHelper with the application, a resolved string and a LazyFactory, holding
 * the same session mutex as libraryInit so setup and purchase queries never run at the same time.
 */
package app.startup2

import app.providers.LazyFactory
import com.torvitec.video.AppApplication
import kotlinx.coroutines.sync.withLock
import strings.StringResolver
import app.subscribe.data.SubscribeHelper
import app.subscribe.data.init

internal suspend fun nativeInit(appContext: AppApplication) {
    SessionHolder.mutex.withLock {
        SubscribeHelper
            .getInstance()
            .init(
                appContext,
                StringResolver.resolve(
                    "ltwDROgEyvg2pR7jIH6DU1kPzPo4EB0B5tRwBghX+/U=",
                    null,
                ),
                // The scene config source BillingCore keeps (AbTestManager.jsonProvider).
                LazyFactory(5),
            )
    }
}
