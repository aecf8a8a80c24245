package app.startup2

import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.withContext

internal suspend fun launchLibraryInit() {
    // Moves purchase lookup to NonCancellable; libraryInit holds the session lock.
    withContext(NonCancellable) {
        libraryInit()
    }
}
