/*
 * Runs the startup steps while holding the app scope's lock, then checks network state on the main
 * thread once the lock is released.
 */
package app.startup2

import X6.v0_2
import com.torvitec.video.AppApplication
import com.bumptech.glide.manager.e_2
import com.bumptech.glide.manager.g
import app.events.EventBusHolder
import util.IdGenerator
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

internal suspend fun CoroutineScope.startAppInit(
    context: AppApplication,
    networkChangeListener: g
) {
    AppApplication.instance.appScope.withLock {
        IdGenerator.init(context)

        EventBusHolder.instance = e_2(24)

        // Launched as a child of the receiver scope, so the lock is released without waiting for
        // deferred startup to finish.
        launch {
            runDeferredStartup()
        }

        v0_2.j(context, "init")
    }

    withContext(Dispatchers.Main) {
        checkNetworkState(context, networkChangeListener)
    }
}
