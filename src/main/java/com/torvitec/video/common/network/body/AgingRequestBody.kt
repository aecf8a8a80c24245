package com.torvitec.video.common.network.body

import com.torvitec.video.common.network.dto.AgeInfo

import serialization.JsonKey

/**
 * JsonKey maps each field to its JSON name. Device data comes from BaseRequestBody.
 */
class AgingRequestBody : BaseRequestBody() {

    @JsonKey("url")
    private lateinit var url: String

    @JsonKey("acceleration")
    private var acceleration: Int = 0

    @JsonKey("age_info")
    private lateinit var ageInfo: List<AgeInfo>

    @JsonKey("save_result")
    private var saveResult: Boolean = false

}
