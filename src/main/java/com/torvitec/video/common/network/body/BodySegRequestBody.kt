/*
 * Holds a segmentation request for the image at url. only_score_map and save_result are both fixed
 * at false, and device data is inherited.
 */
package com.torvitec.video.common.network.body

import com.google.gson.annotations.SerializedName

class BodySegRequestBody(url: String) : BaseRequestBody() {

    /**
     * 图片下载url
     */
    @SerializedName("url")
    private var url: String = url

    /**
     * 是否只返回人物mask
     */
    @SerializedName("only_score_map")
    private var onlyScoreMap: Boolean = false

    /**
     * 是否保存返回结果
     */
    @SerializedName("save_result")
    private var saveResult: Boolean = false
}
