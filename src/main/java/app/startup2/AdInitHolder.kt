package app.startup2

import kotlinx.coroutines.sync.Mutex

/** The lock of the ad SDK set-up, so its shared providers are created for one caller at a time. */
internal object AdInitHolder {
    val mutex = Mutex()
}
