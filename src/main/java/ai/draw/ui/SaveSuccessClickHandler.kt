/*
 * Handles clicks on the save-success screen, with initialLine picking the role: 1 selects a slot,
 * 0 opens the template in the selected slot, and any other value just exits. Selecting stores the
 * slot index in pendingCount, and the open branch reads it back to find the item, so opening acts
 * on the last selection. If pendingCount has no matching item, opening does nothing.
 */
package ai.draw.ui

import android.view.View
import app.util2.postEvent
import app.util2.postStickyEvent
import com.torvitec.video.activity.ActivityConstants
import com.torvitec.video.module.action.BaseAction
import com.torvitec.video.module.ai.draw.AiSaveSuccessActivity
import model.ActionCategory

class SaveSuccessClickHandler(private val activity: AiSaveSuccessActivity, private val initialLine : Int) : Function1<View, Unit> {


    override fun invoke(view: View): Unit {
        when (initialLine) {
            1->{
                // The clicked view's tag must be a Pair whose first value is an Int slot index;
                // any other tag throws a cast exception.
                val position = (view.tag as Pair<*, *>).first as Int
                // Only the button at the chosen index stays visible; with two buttons, position 1
                // shows the second and hides the first.
                for ((index, item) in (activity.buttonLazy.value).withIndex()) {
                    if (index == position) {
                        item.visibility = View.VISIBLE
                    } else {
                        item.visibility = View.GONE
                    }
                }
                // The chosen subtitle and its image get applyPressScale with false and the rest
                // with true; images use getOrNull, so a shorter image list is skipped rather than
                // throwing.
                for ((index, item) in (activity.subtitleLazy.value).withIndex()) {
                    if (index == position) {
                        activity.imageLazy.value.getOrNull(index)?.let { AiSaveSuccessActivity.applyPressScale(it, false) }
                        AiSaveSuccessActivity.applyPressScale(item, false)
                    } else {
                        AiSaveSuccessActivity.applyPressScale(item, true)
                        activity.imageLazy.value.getOrNull(index)?.let { AiSaveSuccessActivity.applyPressScale(it, true) }
                    }
                }
                activity.pendingCount = position
            }
            0->{
                activity.itemsLazy.value.getOrNull(activity.pendingCount)?.run {
                    val pair = tag as Pair<*, *>
                    val position = pair.first as Int
                    val action = pair.second as BaseAction
                    action.reportClick()
                    // category position of the current action, shifted down by one
                    var animationView = 0
                    // If stateHolder equals the category at index 2, animationView becomes 1; with
                    // no match it stays 0, and a match at index 0 gives -1.
                    for ((index, category) in ActionCategory.values().withIndex()) {
                        if (activity.actionLazy.value.stateHolder == category) {
                            animationView = index - 1
                        }
                    }
                    postStickyEvent(StickyEventHolder())
                    postEvent(ActivityConstants())
                    action.openTemplateDetails(activity, activity.pendingItems, position, animationView)
                    activity.exitWithEvent()
                }
            }
            else->{
                activity.exitWithEvent()
            }
        }
    }
}
