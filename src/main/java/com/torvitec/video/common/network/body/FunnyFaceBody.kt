package com.torvitec.video.common.network.body

import serialization.JsonKey

class FunnyFaceBody(imgUrl: String, style: Int) : BaseRequestBody() {

    @JsonKey("img_url")
    private var imgUrl: String = imgUrl

    @JsonKey("async")
    private var async: Int = 0

    //表情包列表
    @JsonKey("style")
    private var style: Int = style

    //版本
    @JsonKey("version")
    private var version: Int = 3

    //可选，输出模式：默认生成视频，1：生成照片 2：生成视频
    @JsonKey("output_media_type")
    private var outputMediaType: Int = 2
}
