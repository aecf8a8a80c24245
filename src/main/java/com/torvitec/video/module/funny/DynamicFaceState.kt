/*
 * A state identified only by the key passed to it; starting a result hands this state to the given
 * action's openResult.
 */
package com.torvitec.video.module.funny

import com.torvitec.video.module.action.BaseAction
import com.torvitec.video.module.action.BaseState
import com.torvitec.video.module.face.SimpleDetectActivity

class DynamicFaceState(private val key: String) : BaseState() {
    override fun getKey(): String {
        return key
    }

    override fun startResult(activity: SimpleDetectActivity, action: BaseAction) {
        action.openResult(activity, this)
    }
}
