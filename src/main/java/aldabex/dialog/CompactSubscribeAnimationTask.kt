package aldabex.dialog

import android.animation.ObjectAnimator
import android.view.View
import androidx.core.view.isVisible
import app.util2.ViewUtils
import events.DetainmentCloseEvent
import events.DetainmentSubEvent

/**
 * Runs once the AldabexSubscribeDialogCompact has been laid out ([kind] 1): the dialog fades in, the close button shows when
 * the scene allows closing, the buy button buys the scene's first aldabex product through the
 * paywall (DetainmentSubEvent) and the close button leaves it (DetainmentCloseEvent).
 */
class CompactSubscribeAnimationTask(val dialog: AldabexSubscribeDialogCompact, val kind: Int) : Runnable {
    override fun run() {
        dialog.actionButton.isVisible = dialog.aldabexCloseOpen
        dialog.actionButton.setOnClickListener {
            ViewUtils.postEvent(DetainmentCloseEvent())
            dialog.dismissAllowingStateLoss()
        }
        dialog.subtitleView.setOnClickListener {
            ViewUtils.postEvent(DetainmentSubEvent(dialog.subscribeBean.aldabexSkuList.firstOrNull()))
        }
        dialog.enterAnimator?.cancel()
        dialog.enterAnimator = ObjectAnimator.ofFloat(dialog.rootLayout, View.ALPHA, 0f, 1f).apply {
            duration = 300L
            start()
        }
    }
}
