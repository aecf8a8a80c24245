package app.cartoon

import com.torvitec.video.module.action.PhotoFaceCartoonAction
import com.torvitec.video.module.cartoon.CartoonTemplateResultActivity

/**
 * Posted steps of the cartoon result page. Kind 0 (after the content is laid out, and again after
 * a save): when the selected row is not the page's action, the action's cartoon is made again.
 * Kind 4 (a cartoon was shown): the template list scrolls to the selected row. Other kinds do
 * nothing.
 */
class ResultViewRunnable(private val activity: CartoonTemplateResultActivity, private val kind: Int) : Runnable {
    override fun run() {
        val adapter = activity.adapter
        when (kind) {
            0 -> {
                val selected = adapter.actions.getOrNull(adapter.selectedPosition)
                val action = activity.action as? PhotoFaceCartoonAction
                if (action != null && selected != action) {
                    activity.cartoonViewModel.loadAction(action)
                }
            }
            4 -> if (adapter.selectedPosition >= 0) {
                activity.binding2.recyclerView.smoothScrollToPosition(adapter.selectedPosition)
            }
            else -> Unit
        }
    }
}
