package app.startup2

import kotlinx.coroutines.sync.Mutex
import startup.AdInitLock

/**
 * The lock of the ad SDK set-up, so its shared providers are created for one caller at a time. It is
 * the splash's AdInitLock: an ad request made under that lock waits for a set-up already running.
 */
internal object AdInitHolder {
    val mutex: Mutex = AdInitLock.mutex
}
