package app.startup2

import com.torvitec.video.AppApplication
import ia.l0_2
import kotlinx.coroutines.withContext

internal suspend fun launchNativeInit(context: AppApplication) {
    // Runs SubscribeHelper setup on l0_2.e, not on the caller's context.
    withContext(l0_2.e) {
        nativeInit(context)
    }
}
