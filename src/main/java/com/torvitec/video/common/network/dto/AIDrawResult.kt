/*
 * Adds the drawing payload to the error-code envelope and also requires a usable result URL for
 * success, so error code 0 with an empty result_url still fails.
 */
package com.torvitec.video.common.network.dto

import com.google.gson.annotations.SerializedName

/**
 * AI 绘画结果
 *
 */
class AIDrawResult : BaseResponseDTO<AIDrawBean>() {
    @SerializedName("data")
    var data: AIDrawBean? = null

    override fun isSuccess(): Boolean = super.isSuccess() && data?.hasResultUrl == true
}
