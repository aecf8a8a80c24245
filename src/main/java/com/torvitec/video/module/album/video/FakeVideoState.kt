/*
 * Carries a video path and an action as a state with no source or result bitmap; its key is the
 * path, and startResult hands the state to the given action's launchResult.
 */
package com.torvitec.video.module.album.video

import com.torvitec.video.module.action.BaseAction
import com.torvitec.video.module.action.BaseState
import detect.ResultPreview
import app.funny.cartoon.ActionBitmapSource

class FakeVideoState(val path: String, private val action: BaseAction) : BaseState(), ActionBitmapSource {
    override fun getSourceBitmap(): android.graphics.Bitmap? = null
    override fun getResultBitmap(): android.graphics.Bitmap? = null
    override fun getAction(): BaseAction = action

    /**
     * Two states built for the same path report the same key.
     */
    override fun getKey(): String = path

    override fun startResult(
        activity: com.torvitec.video.module.face.SimpleDetectActivity,
        action: BaseAction,
    ) {
        // Uses the action passed in, not the one stored and returned by getAction.
        action.launchResult(activity, this)
    }
}
