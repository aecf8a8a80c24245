package app.startup2

import ia.l0_2
import kotlinx.coroutines.withContext

internal suspend fun launchLibraryInit() {
    // Moves purchase lookup to l0_2.e; libraryInit holds the session lock.
    withContext(l0_2.e) {
        libraryInit()
    }
}
