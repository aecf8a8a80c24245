package com.torvitec.video.common.network.body

import com.google.gson.annotations.SerializedName

/**
 * image_code	string	必填	用作传递图片最后产物用于生成视频的code，后续多个请求间的身份标识
 * img_url_list	string[,]	必填	被换脸图片链接列表
 * face_id_list	int[,]	可选	选择需要保留的人脸序号
 */
class FaceSwapBody(imageCode: String, imgUrlList: ArrayList<String>) : BaseRequestBody() {
    @SerializedName("async")
    private val async: Int = 0

    @SerializedName("image_code")
    private val imageCode: String = imageCode

    @SerializedName("img_url_list")
    private val imgUrlList: List<String> = imgUrlList

    /**
     * This is never set, so it is always null. imageCode and the URL list are the only caller
     * values.
     */
    @SerializedName("face_id_list")
    private val faceIdList: IntArray? = null
}
