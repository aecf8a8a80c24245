/*
 * Detection state keyed by its emoji string; when the result is ready it hands itself to the
 * action's openResult.
 */
package com.torvitec.video.module.emoji

import com.torvitec.video.module.action.BaseAction
import com.torvitec.video.module.action.BaseState
import com.torvitec.video.module.face.SimpleDetectActivity

class EmojiState(val emoji:String) : BaseState() {
    override fun getKey(): String {
        return emoji
    }
    override fun startResult(activity: SimpleDetectActivity, action: BaseAction) {
        action.openResult(activity,this)
    }
}
