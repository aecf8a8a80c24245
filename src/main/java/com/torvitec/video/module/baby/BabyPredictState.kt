/*
 * Immutable state for the baby prediction: the preview state, failure message and code, the
 * generated result, and both parents' uploaded image URLs, each with an empty or idle default.
 */
package com.torvitec.video.module.baby

import com.torvitec.video.common.network.dto.BabyGenerateBean
import com.torvitec.video.module.action.BaseState
import app.album.task.IdleState
import app.album.task.PreviewState

data class BabyPredictState(
    val modelState: PreviewState = IdleState.INSTANCE,
    val failMsg: String = "",
    val failCode: String = "",
    val babyGenerateBean: BabyGenerateBean? = null,
    val dadS3ImgUrl: String = "",
    val momS3ImgUrl: String = ""
) : BaseState() {

    /**
     * 生成宝宝图像的baby id，没有时为空字符串
     */
    val babyId = babyGenerateBean?.request_id ?: ""

}
