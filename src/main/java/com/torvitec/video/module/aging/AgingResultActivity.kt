/*
 * Shows the result of a face-aging action as a list of age options, a video view and a toggle
 * between the original and aged image. Views are wired in onAfterStubResultViewBinding, which
 * attaches click handlers, the player listener and the list adapter, and starts coroutines for
 * navigation and dialog events. Picking an option either re-applies the effect through
 * AgingViewModel or stores it as the current action and shows a reward dialog. While the original
 * toggle is selected, the video is hidden when a reward dialog opens and shown again on a reward
 * result.
 */
package com.torvitec.video.module.aging

import app.aging.AgingActionItem
import app.aging.AgingAdapter
import app.aging.AgingResultBindingInflater
import app.aging.AgingViewModel
import app.aging.ResultNavCollector
import app.aging.ResultDialogCollector
import app.aging.ResultStartedCoroutine
import app.aging.ResultStateLoader
import app.aging.ResultTask
import app.aging.ResultViewHandler
import app.aging.SpacingItemDecoration

import app.aging.AgingPlayerCallback

import app.util2.gone
import app.util2.invisible
import app.util2.setClickAction
import app.util2.visible

import app.dispatch2.DispatchTask

import app.player2.PlayerEvent

import app.result.BaseResultActivity
import app.result.Condition
import app.result.RetryCondition

import app.subscribe.binding.LayoutAgingResultBinding

import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch

import androidx.activity.viewModels
import androidx.appcompat.widget.AppCompatImageView
import androidx.lifecycle.lifecycleScope

import android.content.Intent
import android.view.View
import androidx.fragment.app.FragmentActivity

import com.torvitec.exoplayer.player.ExoVideoView
import com.torvitec.video.R
import com.torvitec.video.module.action.PhotoFaceAgingAction
import com.torvitec.video.module.result.LayoutWatermarkView

class AgingResultActivity : BaseResultActivity<LayoutAgingResultBinding>(AgingResultBindingInflater) {
    val agingViewModel:AgingViewModel by viewModels()
    private val itemClickHandler = ResultViewHandler(this, 0)
    private val resultAdapter=AgingAdapter(itemClickHandler)

    /**
     * True while the original toggle is selected; it starts selected in
     * onAfterStubResultViewBinding.
     */
    fun isOriginalSelected() = (binding2 as LayoutAgingResultBinding).layoutOriginal.isSelected
    val videoView:ExoVideoView get() = (binding2 as LayoutAgingResultBinding).videoView

    /**
     * The cast throws ClassCastException if the base action is any other type.
     */
    val agingAction: PhotoFaceAgingAction
        get() = action as PhotoFaceAgingAction

    override fun getLayoutId() = R.layout.activity_aging_result


    /**
     * A cold flow, so ResultStateLoader runs again on each collection.
     */
    override fun getContentBindingInfo() = flow(ResultStateLoader(this))

    /**
     * Reverses showNewRewardDialog, which set alpha to 0 and made the video invisible.
     */
    override fun onRewardResult(result: Condition) {
        super.onRewardResult(result)
        if (isOriginalSelected()) {
            videoView.alpha = 1f
            videoView.visible()
        }
    }

    override fun onAfterStubResultViewBinding(stubView: View) {
        (binding2 as LayoutAgingResultBinding).actionButton.setClickAction(ResultViewHandler(this, 1))
        videoView.observeLifecycle(this)
        videoView.attachPlayView()
        // Set after attachPlayView so the listener is in place once playback is attached.
        videoView.playerListener = AgingPlayerCallback(this)
        val binding = (binding2 as LayoutAgingResultBinding)
        binding.ageList.apply {
            addItemDecoration(SpacingItemDecoration(0))
            adapter=resultAdapter
            itemAnimator=null
        }
        // Index 0 is the original toggle, so the screen opens on it; each toggle gets its own
        // handler built with code 2.
        val buttons = arrayOf(binding.layoutOriginal,binding.layoutAged)
        buttons[0].isSelected = true
        for(v in buttons){
            v.setClickAction(ResultViewHandler(this,2))
        }
        lifecycleScope.launch(block = ResultStartedCoroutine(this, this))
        // These collectors start once the lifecycle reaches at least CREATED.
        lifecycleScope.launchWhenCreated(ResultNavCollector(this))
        lifecycleScope.launchWhenCreated(ResultDialogCollector(this))
        // Runs on the next animation frame, after this layout pass.
        binding.rootLayout.postOnAnimation(ResultTask(this, 0))
    }

    // Runs only the base implementation, without re-applying the selected action.
    private fun superOnContentLaidOut() {
        super.onContentLaidOut()
    }

    companion object{
        /** Opens the aging result of [action] for [state], the uploaded photo. */
        @JvmStatic
        fun open(activity: FragmentActivity, action: PhotoFaceAgingAction, state: AgingState?) {
            // The state may be null; both values travel as intent extras.
            activity.startActivity(
                Intent(activity, AgingResultActivity::class.java)
                    .putExtra("extra_action", action)
                    .putExtra("extra_result", state)
            )
        }

        /**
         * When allowed, the retry result first restores the video, then the base layout step runs
         * without the mismatch check, and the effect is applied with 0L instead of 200L. Otherwise
         * the pick becomes the current action, so a later onContentLaidOut compares the view model
         * selection against it.
         */
        @JvmStatic
        fun onFaceActionSelected(activity: AgingResultActivity, item: AgingActionItem) {
            val selected = item.action
            if(activity.isActionAllowed(selected)){
                activity.onRewardResult(RetryCondition.INSTANCE)
                activity.superOnContentLaidOut()
                activity.agingViewModel.applyAgeChangeEffect(selected, 0L)
            }else {
                activity.action=selected
                activity.showNewRewardDialog()
            }
        }

        /**
         * Extension property that reads the preview image from the content binding.
         */
        val AgingResultActivity.previewImageView: AppCompatImageView get() =  (binding2 as LayoutAgingResultBinding).previewImage
    }

    override fun onDestroy() {
        super.onDestroy()
        // Posts the destroy event only to a player that is not yet released, so teardown is not
        // sent twice.
        videoView.player?.apply {
            if(!released.get()) {
                postMessage(PlayerEvent.destroy)
            }
        }
    }

    override fun handleBackPress() {
        // With an exit fragment present, back is handled as a retry result instead of leaving the
        // screen.
        if(hasExitFragment()){
            onRewardResult(RetryCondition.INSTANCE)
        }else{
            onBackPressed()
        }
    }

    override fun onResultSaved() {
        // Saving re-runs the layout step, so the selection check in onContentLaidOut runs again.
        onContentLaidOut()
    }
    override fun setWatermarkVisible(targetView: LayoutWatermarkView, visible: Boolean) {
        if(visible){
            // Showing is deferred to the next animation frame through DispatchTask code 1, while
            // hiding happens at once.
            targetView.postOnAnimation(DispatchTask(1,this,targetView))
        }else{
            targetView.gone()
        }
    }

    override fun onContentLaidOut() {
        super.onContentLaidOut()
        val list = agingViewModel.actionList.value
        // Example: actionList [A, B] with selectedIndex 0 and agingAction B gives A ≠ B, so B is
        // reset and applied with 200L. An out-of-range index or a non-aging entry gives null,
        // which also counts as a mismatch.
        val current = list.getOrNull(agingViewModel.selectedIndex.value) as? PhotoFaceAgingAction
        if (current != agingAction) {
            agingAction.reset()
            agingViewModel.applyAgeChangeEffect(agingAction, 200L)
        }
    }

    override fun showNewRewardDialog() {
        super.showNewRewardDialog()
        // Mirrors onRewardResult, which restores alpha 1 and visibility.
        if (isOriginalSelected()) {
            videoView.alpha = 0f
            videoView.invisible()
        }
    }

}
