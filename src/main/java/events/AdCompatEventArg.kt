package events

import ads.AdState
import java.lang.ref.WeakReference

/**
 * An ad state for the screens that show the slot; a state no longer held is ignored.
 */
class AdCompatEventArg(val ref: WeakReference<AdState>)
