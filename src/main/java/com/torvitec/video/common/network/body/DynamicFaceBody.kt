package com.torvitec.video.common.network.body

import serialization.JsonKey

class DynamicFaceBody(
    imageUrl: String
) : BaseRequestBody() {

    /**
     * This defaults to 1 until setStyle changes it. only_face stays 0.
     */
    @JsonKey("style")
    private var style: Int = 1


    @JsonKey("image_url")
    private var imageUrl: String = imageUrl

    @JsonKey("async")
    private var async: Int = 0


    /**
     * 是否只返回人脸分割结果
     */
    @JsonKey("only_face")
    private var onlyFace: Int = 0


    fun setStyle(style: Int) {
        this.style = style
    }
}
