/*
 * Holds a request that pairs an uploaded image URL with a style index. async is fixed at 0 and
 * seed is null, and device data is inherited from BaseRequestBody.
 */
package com.torvitec.video.common.network.body

import com.google.gson.annotations.SerializedName

/**
 * 上传头像后 合成姿势请求的body
 * @param  imageUrl 头像下载后的服务器地址
 * @param  style 姿势索引
 */
class NorbeVelRequestBody(
    imageUrl: String,
    style: Int,
) : BaseRequestBody() {

    @SerializedName("async")
    private val async: Int = 0

    /**
     * 头像下载后的服务器地址
     */
    @SerializedName("image_url")
    private val imageUrl: String = imageUrl

    /**
     * 姿势索引
     */
    @SerializedName("style")
    private val style: Int = style

    @SerializedName("seed")
    private val seed: Long? = null
}
