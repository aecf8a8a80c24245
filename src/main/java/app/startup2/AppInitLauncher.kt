package app.startup2

import com.torvitec.video.AppApplication
import com.bumptech.glide.manager.g
import ia.l0_2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withContext

internal suspend fun CoroutineScope.launchAppInit(
    context: AppApplication,
    networkChangeListener: g
) {
    // Moves work to l0_2.e; startAppInit itself switches to Main for the network check.
    withContext(l0_2.e) {
        startAppInit(context, networkChangeListener)
    }
}
