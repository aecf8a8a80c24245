/*
 * Runs one of two UI actions on a Runnable, chosen by kind.
 */
package app.ui.dispatch3

import android.content.Context
import app.rating.RateDialogFragment
import app.subscribe.data.SubscribeScrollView
import com.torvitec.video.activity.SubscribeActivity

class UiActionRunnable(
    val kind: Int,
    val target: Any?
) : Runnable {

    override fun run() {
        when (kind) {
            // Kind 2 requires a RateDialogFragment target. Every other kind expects a
            // SubscribeScrollView whose context is a SubscribeActivity, and either cast throws
            // otherwise.
            2 -> (target as RateDialogFragment).setRating(0)
            else -> {
                val scrollView = target as SubscribeScrollView
                scrollView.isProgrammaticScroll = true
                val context: Context? = scrollView.context
                (context as SubscribeActivity).dismissLoadingDialog()
                scrollView.scrollToPosition(scrollView.currentPosition)
            }
        }
    }
}
