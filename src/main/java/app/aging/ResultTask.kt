/*
 * Runnable with four behaviours on the aging result activity, chosen by kind. Kind 0 sizes the two
 * tabs, loads the action and the input image, and may queue kind 1. Kind 1 shows the progress
 * dialog, kind 2 dismisses loading, and any other value posts a refresh through BaseActivity. Kind
 * 0 posts kind 1 to the root view, so the dialog appears on a later pass of the message queue.
 */
package app.aging

import android.content.Intent
import app.dialog.BaseActivity
import com.torvitec.video.module.aging.AgingResultActivity
import com.torvitec.video.module.aging.AgingState
import app.subscribe.binding.LayoutAgingResultBinding
import java.io.Serializable
import kotlin.math.max
import kotlin.math.roundToInt
import app.util2.ViewUtils

class ResultTask(
    private val activity: AgingResultActivity,
    private val kind: Int
) : Runnable {
    override fun run() {
        val activity = this.activity
        when (this.kind) {
            0 -> {
                val binding = activity.binding2
                // Both tabs get the width of the wider label plus padding and the image
                val primaryWidth = binding.primaryLabel.paint.measureText(activity.getString(2131821185))
                val labelWidth = max(
                    primaryWidth,
                    binding.secondaryLabel.paint.measureText(activity.getString(2131821052))
                ).roundToInt()
                // For example, labels measuring 80 px and 95.6 px give 96. Adding 36 dp in pixels
                // and the image's current width gives one minimum width, so both tabs match.
                val paddedWidth = ViewUtils.dpToPx(36, activity) + labelWidth
                val itemWidth = binding.imageView.width + paddedWidth
                binding.layoutOriginal.minWidth = itemWidth
                binding.layoutAged.minWidth = itemWidth
                val viewModel = activity.agingViewModel
                val intent: Intent? = activity.intent
                val serializableExtra: Serializable? = intent?.getSerializableExtra("extra_result")
                // The extra_result extra must be an AgingState; a missing intent or extra makes
                // this cast throw.
                val state = serializableExtra as AgingState
                viewModel.loadState(activity.agingAction)
                activity.agingViewModel.loadInput(state.image)
                if (activity.isDialogAllowed()) {
                    activity.bindingRoot.post(ResultTask(activity, 1))
                }
            }
            1 -> activity.showProgressDialog()
            2 -> activity.dismissLoading()
            else -> BaseActivity.postRefresh(activity)
        }
    }
}
