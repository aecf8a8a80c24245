/*
 * Holds a request for the image at img_url with a chosen style. async is 0, version is 3 and
 * output_media_type is 2. No field has an accessor.
 */
package com.torvitec.video.common.network.body

import com.google.gson.annotations.SerializedName

class FunnyFaceBody(imgUrl: String, style: Int) : BaseRequestBody() {

    @SerializedName("img_url")
    private var imgUrl: String = imgUrl

    @SerializedName("async")
    private var async: Int = 0

    //表情包列表
    @SerializedName("style")
    private var style: Int = style

    //版本
    @SerializedName("version")
    private var version: Int = 3

    //可选，输出模式：默认生成视频，1：生成照片 2：生成视频
    @SerializedName("output_media_type")
    private var outputMediaType: Int = 2
}
