package startup

import kotlinx.coroutines.sync.Mutex

/** The lock the splash and the ad requests share, so ad requests never overlap. */
object AdInitLock {
    val mutex = Mutex()
}
