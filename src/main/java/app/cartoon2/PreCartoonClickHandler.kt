/*
 * Serves two callbacks for the cartoon preview. Mode 0 takes a Float and passes it to the progress
 * view's setPercent. Any other mode treats the argument as a clicked View, reports a function-page
 * click event, and opens the subscription flow from the hosting FuncPreviewActivity, passing a
 * BranchLambda as the handler.
 */
package app.cartoon2

import analytics.AnalyticsEvent
import android.view.View
import app.aging.BranchLambda
import app.subscribe.SubscribeHelper
import app.subscribe.binding.PreCartoonBinding
import com.torvitec.video.activity.FuncPreviewActivity
import com.torvitec.video.module.funcPre.PreCartoonFragment

internal class PreCartoonClickHandler(
    private val owner: PreCartoonFragment,
    private val mode: Int
) : Function1<Any?, Unit> {

    // Handles progress updates (mode 0) and clicks
    override fun invoke(arg: Any?) {
        when (mode) {
            0 -> {
                // In mode 0, arg must be a Float; any other type throws ClassCastException.
                val progress = arg as Float
                val binding = owner.binding
                val cartoonBinding = binding as PreCartoonBinding
                cartoonBinding.progressView.setPercent(progress)
            }
            else -> {
                val clickedView = arg as View

                // Analytics tracking
                val analyticsEvent = AnalyticsEvent()
                analyticsEvent.label = ""
                analyticsEvent.category = ""
                analyticsEvent.subCategory = ""
                analyticsEvent.itemId = ""
                analyticsEvent.itemName = ""
                analyticsEvent.source = "1"
                analyticsEvent.eventKey = "c000_function_page"
                analyticsEvent.clickType = "1"
                analyticsEvent.report()

                // Get activity context
                val activity = owner.requireActivity() as FuncPreviewActivity

                val navigationHandler = BranchLambda(18, activity)

                // Launch subscription page
                SubscribeHelper.`launchSubscribe$default`(activity, 1, null, null, navigationHandler, 32)
            }
        }
    }
}
