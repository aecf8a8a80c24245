package app.startup2

import android.content.Context
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.withContext

internal suspend fun launchAdInit(context: Context) {
    // Runs SDK setup on NonCancellable instead of the caller's context.
    withContext(NonCancellable) {
        initAdSdk(context)
    }
}
