package app.startup2

import com.torvitec.video.AppApplication
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.withContext

internal suspend fun launchNativeInit(context: AppApplication) {
    // Runs SubscribeHelper setup on NonCancellable, not on the caller's context.
    withContext(NonCancellable) {
        nativeInit(context)
    }
}
