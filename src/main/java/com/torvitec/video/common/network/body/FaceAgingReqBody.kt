package com.torvitec.video.common.network.body

import com.google.gson.annotations.SerializedName

class FaceAgingReqBody(imgUrl: String, targetAge: Int) : BaseRequestBody() {

    @SerializedName("async")
    private val async: Int = 0

    /**
    img_url (string)    图片链接
    target_age (int)    目标年龄
    prompt (string)    提示信息
    negative_prompt (string)    反向提示信息
    race_with_prompt (bool)    种族通过提示
    age_enhance (bool)    补偿行龄
    steps (int)    steps
     */

    @SerializedName("img_url")
    private val imgUrl: String = imgUrl

    @SerializedName("target_age")
    private val targetAge: Int = targetAge

    /**
     * These optional fields are always null here. Only imgUrl and targetAge come from the caller.
     */
    @SerializedName("prompt")
    private val prompt : String? = null

    @SerializedName("negative_prompt")
    private val negativePrompt : String? = null

    @SerializedName("race_with_prompt")
    private val raceWithPrompt : Boolean? = null

    @SerializedName("age_enhance")
    private val ageEnhance : Boolean? = null

    @SerializedName("steps")
    private val steps : Int? = null

}
