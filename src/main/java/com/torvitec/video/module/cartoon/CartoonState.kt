/*
 * Carries one picked cartoon style with its source image, image path and list position into the
 * result flow; startResult passes the activity and this state to the action's openResult.
 */
package com.torvitec.video.module.cartoon

import com.torvitec.video.common.network.dto.CartoonTemplateDTO
import com.torvitec.video.common.network.dto.S3ImageInfo
import com.torvitec.video.module.action.BaseAction
import com.torvitec.video.module.action.BaseState
import com.torvitec.video.module.face.SimpleDetectActivity

class CartoonState constructor(
    templateDTO: CartoonTemplateDTO?,
    val styleName: String,
    val imageInfo: S3ImageInfo,
    val imagePath: String,
    val position: Int
) : BaseState() {

    /**
     * Falls back to an empty key when no template is given.
     */
    val templateKey = templateDTO?.templateId ?: ""

    override fun getKey() = styleName

    override fun startResult(activity: SimpleDetectActivity, action: BaseAction) {
        action.openResult(activity, this)
    }

}
