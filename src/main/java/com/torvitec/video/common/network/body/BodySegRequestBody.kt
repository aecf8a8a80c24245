package com.torvitec.video.common.network.body

import serialization.JsonKey

/**
 * Both flags are false: the full result is returned and nothing is saved.
 */
class BodySegRequestBody(url: String) : BaseRequestBody() {

    /**
     * 图片下载url
     */
    @JsonKey("url")
    private var url: String = url

    /**
     * 是否只返回人物mask
     */
    @JsonKey("only_score_map")
    private var onlyScoreMap: Boolean = false

    /**
     * 是否保存返回结果
     */
    @JsonKey("save_result")
    private var saveResult: Boolean = false
}
