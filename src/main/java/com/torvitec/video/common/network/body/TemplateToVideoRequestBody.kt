package com.torvitec.video.common.network.body

import json.JsonKey
import java.io.Serializable

class TemplateToVideoRequestBody(
    @JsonKey("style")
    private val style: Int = 1,
    @JsonKey("video_url")
    private val videoUrl: String = "",
    @JsonKey("img_url")
    private val imgUrl: String = "",
    @JsonKey("video_code")
    private val videoCode: String = ""
) : BaseRequestBody(), Serializable, Cloneable {

    /**
     * Fixed request flags that the constructor cannot change.
     */
    @JsonKey("cartoon_type")
    private val cartoonType = 1

    @JsonKey("concat_result")
    private val concatResult = 0

    @JsonKey("async")
    private val async = 0

    /**
     * Transient keeps this out of Java serialization, and it carries no JsonKey.
     */
    @JvmField
    @Transient
    var cachedResult: String = ""
}
