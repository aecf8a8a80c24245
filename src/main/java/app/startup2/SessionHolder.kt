package app.startup2

import kotlinx.coroutines.sync.Mutex

/** The lock nativeInit and libraryInit share, so the subscription set-up and the purchase query never overlap. */
internal object SessionHolder {
    val mutex = Mutex()
}
