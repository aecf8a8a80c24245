/*
 * Holds a request for the image at image_url. style starts at 1 and can be changed with setStyle
 * before serialization. async and only_face stay at 0.
 */
package com.torvitec.video.common.network.body

import com.google.gson.annotations.SerializedName

class DynamicFaceBody(
    imageUrl: String
) : BaseRequestBody() {

    @SerializedName("style")
    private var style: Int = 1


    @SerializedName("image_url")
    private var imageUrl: String = imageUrl

    @SerializedName("async")
    private var async: Int = 0


    /**
     * 是否只返回人脸分割结果
     */
    @SerializedName("only_face")
    private var onlyFace: Int = 0


    fun setStyle(style: Int) {
        this.style = style
    }
}
