package app.util2

import rate.RateDismissEvent

/**
 * The rate dialog's delayed close notice: kind 8 after a rating of one star or more (the in-app
 * review runs), kind 9 after a rating of none and kind 7 after the close button.
 */
class CallbackRunnable(private val kind: Int) : Runnable {
    override fun run() {
        ViewUtils.post(RateDismissEvent(kind == 8))
    }
}
