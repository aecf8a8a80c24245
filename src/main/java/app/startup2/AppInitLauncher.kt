package app.startup2

import com.torvitec.video.AppApplication
import com.bumptech.glide.manager.g
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withContext

internal suspend fun CoroutineScope.launchAppInit(
    context: AppApplication,
    networkChangeListener: g
) {
    // Moves work to NonCancellable; startAppInit itself switches to Main for the network check.
    withContext(NonCancellable) {
        startAppInit(context, networkChangeListener)
    }
}
