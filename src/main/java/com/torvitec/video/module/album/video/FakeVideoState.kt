package com.torvitec.video.module.album.video

import com.torvitec.video.module.action.BaseAction
import com.torvitec.video.module.action.BaseState
import detect.ResultPreview

class FakeVideoState(val path: String, override val action: BaseAction) : BaseState(), ResultPreview {
    /**
     * No bitmaps, so a preview of this state has nothing to draw.
     */
    override val sourceBitmap: android.graphics.Bitmap? = null
    override val resultBitmap: android.graphics.Bitmap? = null

    /**
     * The path is the key, so two states with the same path share a key.
     */
    override fun getKey(): String = path

    override fun startResult(
        activity: com.torvitec.video.module.face.SimpleDetectActivity,
        action: BaseAction,
    ) {
        // Launches through the passed action, not the constructor's.
        action.launchResult(activity, this)
    }
}
