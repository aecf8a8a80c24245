/*
 * Body segmentation result with text maps; success also needs a non-empty score_map, e.g. error
 * code 0 with score_map "" still fails.
 */
package com.torvitec.video.common.network.dto

import com.google.gson.annotations.SerializedName

class BodySegResult : BaseResponseDTO<Any>() {
    @SerializedName("label_map")
    var labelMap: String? = ""

    @SerializedName("score_map")
    var scoreMap: String = ""

    @SerializedName("foreground")
    var foreground: String? = ""

    override fun isSuccess(): Boolean {
        return super.isSuccess() && scoreMap.length > 0
    }
}
