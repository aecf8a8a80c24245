package com.torvitec.video.common.network.body

import com.torvitec.video.common.network.dto.AgeInfo

import com.google.gson.annotations.SerializedName

/**
 * SerializedName maps each field to its JSON name. Device data comes from BaseRequestBody.
 */
class AgingRequestBody(url: String, ageInfo: List<AgeInfo>) : BaseRequestBody() {

    @SerializedName("url")
    private var url: String = url

    @SerializedName("acceleration")
    private var acceleration: Int = 0

    @SerializedName("age_info")
    private var ageInfo: List<AgeInfo> = ageInfo

    @SerializedName("save_result")
    private var saveResult: Boolean = false

}
