/*
 * Bundles an action, a label that serves as the key, and two optional bitmaps into a state that
 * also acts as an ActionBitmapSource, so result screens can read the source and result images from
 * it.
 */
package com.torvitec.video.module.funny

import android.graphics.Bitmap
import app.funny.cartoon.ActionBitmapSource
import com.torvitec.video.module.action.BaseAction
import com.torvitec.video.module.action.BaseState
import com.torvitec.video.module.face.SimpleDetectActivity

class FunnyFaceState(
    private val action: BaseAction,
    private val label: String,
    @Transient
    private val sourceBitmap: Bitmap?,
    @Transient
    private val resultBitmap: Bitmap?,
) : BaseState(), ActionBitmapSource {
    override fun getSourceBitmap(): Bitmap? {
        return sourceBitmap
    }

    override fun getResultBitmap(): Bitmap? {
        return resultBitmap
    }

    override fun getAction(): BaseAction {
        return action
    }

    override fun getKey(): String {
        return label
    }

    /**
     * Uses the action passed in, not the stored one that getAction returns.
     */
    override fun startResult(activity: SimpleDetectActivity, action: BaseAction) {
        action.openResult(activity, this)
    }
}
