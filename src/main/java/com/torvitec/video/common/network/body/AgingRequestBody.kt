package com.torvitec.video.common.network.body

import com.torvitec.video.common.network.dto.AgeInfo

import com.google.gson.annotations.SerializedName

/**
 * SerializedName maps each field to its JSON name. Device data comes from BaseRequestBody.
 */
class AgingRequestBody : BaseRequestBody() {

    @SerializedName("url")
    private lateinit var url: String

    @SerializedName("acceleration")
    private var acceleration: Int = 0

    @SerializedName("age_info")
    private lateinit var ageInfo: List<AgeInfo>

    @SerializedName("save_result")
    private var saveResult: Boolean = false

}
