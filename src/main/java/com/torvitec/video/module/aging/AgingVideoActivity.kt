/*
 * Result screen for aging videos whose behaviour depends on the state's ready flag. When not
 * ready, laying out content marks the stored task matching the state's task id with setStateCode12
 * and restarts it through HelperUtils, and watermark updates reach the base class. When ready,
 * dialogs are refused, actions go through the base check, and closing a sub-screen finishes the
 * activity. Reward and promo hooks do nothing, and both ad kinds are reported unavailable.
 */
package com.torvitec.video.module.aging

import app.aging.TaskDispatchRunnable

import app.helper.HelperUtils

import app.result.Condition

import android.net.Uri
import android.view.View

import com.torvitec.video.module.action.AgingVideoAction
import com.torvitec.video.module.action.BaseAction
import com.torvitec.video.module.result.LayoutWatermarkView
import com.torvitec.video.module.result.TemplateResultActivity
import com.bumptech.glide.d_2

class AgingVideoActivity : TemplateResultActivity(){
    /**
     * When not ready, every action is allowed without the base check.
     */
    override fun isActionAllowed(action: BaseAction): Boolean =if(state.ready)super.isActionAllowed(action) else true
    override fun onRewardResult(result: Condition) {

    }
    /**
     * Cast once on first use; throws if the loaded state is not an AgingVideoState.
     */
    val state:AgingVideoState by lazy { stateLazy.value as AgingVideoState}
    override fun isDialogAllowed() = if(state.ready)false else super.isDialogAllowed()
    override fun isRewardAdAvailable() = false
    override fun isAwardAdAvailable() = false
    override fun getWatermarkView(): LayoutWatermarkView? {
        // No watermark when requiresAuthCheck is false; otherwise the view is tagged with true.
        if(!requiresAuthCheck())return null
        return super.getWatermarkView()?.apply { setTag(true) }
    }
    override fun onSubClosed() {
        if(state.ready){
            // When d_2.N() is true, detection restarts with the parsed video URL, or null if there
            // is none, before finishing; not ready means nothing happens.
            if(d_2.N()) {
                val valueAction = action as AgingVideoAction
                val value = stateLazy.value as AgingVideoState
                val videoUrl = value.videoUrl
                valueAction.startDetect(this,if (videoUrl != null) Uri.parse(videoUrl) else null,false)
                finish()
            }else
                finish()
        }
    }
    fun loadingView(): View = progressBar
    /**
     * Falls back from video container to image container to the root layout.
     */
    fun getResultContainer(): View = videoContainer ?: imageContainer ?: getRootLayout()
    override fun onResultSaved() {
        getResultContainer().postOnAnimation(TaskDispatchRunnable(0, this))
    }

    override fun updateWatermark(height: Int, visible: Boolean) {
        if(!state.ready){
            super.updateWatermark(height, visible)
        }
    }

    override fun showLaunchPromo() {

    }

    override              fun onContentLaidOut() {
        if(!state.ready){
            if(state.taskResult?.taskId !=null){
                val manager = HelperUtils.getInstance()
                val taskId = state.taskResult!!.taskId ?: 0L
                // Tasks are looked up by the id's string form; an unknown id is skipped.
                val data = manager.tasks[taskId.toString()]
                if (data != null) {
                    data.setStateCode12()
                    manager.startTask(data,"handleTaskResultShown")
                }
            }
        }
        // Runs before the base layout step; with a ready state this call changes nothing.
        updateWatermark(9,d_2.N())
        super.onContentLaidOut()
    }

}
