/*
 * Dispatches handlers of the aging result screen by kind. Kind 0 forwards an AgingActionItem to
 * the activity's face action selection, and kind 1 asks the player to resume when isPlayerReady
 * reports false. Any other kind treats its argument as one of the two tabs: it updates the busy
 * flag and the selection.
 */
package app.aging

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.torvitec.video.module.aging.AgingResultActivity
import app.subscribe.binding.LayoutAgingResultBinding
import app.player2.PlayerEvent

/**
 * Click and selection handlers of the aging result screen, picked by [kind].
 */
class ResultViewHandler(
    private val activity: AgingResultActivity,
    private val kind: Int
) : (Any) -> Unit {
    override fun invoke(p1: Any) {
        val activity = this.activity
        when (this.kind) {
            0 -> return AgingResultActivity.onFaceActionSelected(activity, p1 as AgingActionItem)
            1 -> {
                p1 as View
                // Resume playback when the player is not running
                if (!activity.videoView.isPlayerReady()) {
                    val engine = activity.videoView.player
                    engine?.postMessage(PlayerEvent.resume, true)
                }
                return Unit
            }
            else -> {
                val view = p1 as View
                val binding = activity.binding2
                // Any view other than layoutOriginal counts as the aged tab, and this flag is what
                // setBusy receives.
                val isPrimary = view == binding.layoutOriginal
                // The f000_material_edit_view call is made only when the clicked tab was not
                // already selected.
                if (!view.isSelected) {
                    androidx.camera.core.impl.utils.executor.i_2.k(
                        "f000_material_edit_view",
                        EditViewEventParams(activity, isPrimary)
                    )
                }
                activity.agingViewModel.setBusy(isPrimary)
                val tabBinding = activity.binding2
                val tabs: Array<ConstraintLayout> = arrayOf(tabBinding.layoutOriginal, tabBinding.layoutAged)
                var index = 0
                // Only the clicked tab stays selected, and the other one is cleared.
                while (index < 2) {
                    val tab: View = tabs[index]
                    tab.isSelected = tab == view
                    index++
                }
                return Unit
            }
        }
    }
}
