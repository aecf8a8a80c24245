package app.startup2

import android.content.Context
import ia.l0_2
import kotlinx.coroutines.withContext

internal suspend fun launchAdInit(context: Context) {
    // Runs SDK setup on l0_2.e instead of the caller's context.
    withContext(l0_2.e) {
        initAdSdk(context)
    }
}
