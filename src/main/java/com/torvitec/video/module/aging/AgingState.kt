/*
 * Aging result state holding a title and uploaded image; starting the result passes itself to the
 * action's openResult, and the title is its key.
 */
package com.torvitec.video.module.aging

import com.torvitec.video.common.network.dto.S3ImageInfo
import com.torvitec.video.module.action.BaseAction
import com.torvitec.video.module.action.BaseState
import com.torvitec.video.module.face.SimpleDetectActivity

open class AgingState(val title:String,val image: S3ImageInfo):
    BaseState() {
    final override      fun startResult(activity: SimpleDetectActivity,action: BaseAction){
        action.openResult(activity,this)
    }
    final override fun getKey(): String = title
}
