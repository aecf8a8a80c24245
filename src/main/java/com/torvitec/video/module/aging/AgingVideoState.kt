/*
 * Aging video state holding a title, optional video URL, optional task result and a ready flag;
 * startResult requires an AgingVideoAction, otherwise the cast throws, and the title is its key.
 */
package com.torvitec.video.module.aging

import com.torvitec.video.common.network.dto.TaskResultDTO
import com.torvitec.video.module.action.AgingVideoAction
import com.torvitec.video.module.action.BaseAction
import com.torvitec.video.module.action.BaseState
import com.torvitec.video.module.face.SimpleDetectActivity

class AgingVideoState(val title:String, val videoUrl:String?, val taskResult: TaskResultDTO?=null, val ready:Boolean = false):
    BaseState() {
    override      fun startResult(activity: SimpleDetectActivity,action: BaseAction){
        (action as AgingVideoAction).openResult(activity,this)
    }
    override fun getKey(): String = title
}
