/*
 * Runs one of two steps for the age preview. Mode 0 starts the video and attaches the info
 * listener that seeks to the countdown position. Any other mode hides the cover view; that
 * listener schedules this mode 250 ms after playback begins.
 */
package app.cartoon2

import app.subscribe.binding.PreAgeBinding
import app.util2.ViewUtils
import com.torvitec.video.module.funcPre.PreAgeFragment

internal class PreAgeVideoRunnable(
    private val owner: PreAgeFragment,
    private val mode: Int
) : Runnable {
    override fun run() {
        when (this.mode) {
            0 -> {
                val binding = owner.binding
                (binding as PreAgeBinding).videoView.start()
                val binding2 = owner.binding
                // The listener is attached only after start() has been called.
                val listener = PreAgeVideoInfoListener(0, owner)
                (binding2 as PreAgeBinding).videoView.setOnInfoListener(listener)
            }
            else -> {
                // This runs delayed, so the view may already be gone and binding would throw.
                if (owner.hasBinding) {
                    val binding3 = owner.binding
                    ViewUtils.hideView((binding3 as PreAgeBinding).coverView)
                }
            }
        }
    }
}
