/*
 * Holds the parameters of an image-generation request as JSON-named fields, added to the device
 * data from BaseRequestBody. Constructor arguments are copied into private fields. async,
 * append_image_prompt, seed, style and prompt_scale are fixed at 0, false, 0, null and null. Only
 * the image URL can be read back.
 */
package com.torvitec.video.common.network.body

import com.google.gson.annotations.SerializedName

/**
 * styleList and styleRatioList keep the caller's array references. If those arrays change before
 * serialization, what is sent changes with them.
 */
class AiDrawRequestBody(
    prompt: String? = null, negativePrompt: String? = null,
    imageUrl: String = "",
    imageScale: Int = 0,
    oneClickAnime: Boolean = false,
    denoisingStrength: Float? = null,
    samplerId: Int = 0, baseModel: Int? = null,
    styleList: IntArray? = null,
    styleRatioList: FloatArray? = null, steps: Int? = null,
) : BaseRequestBody() {

    @SerializedName("async")
    private val async: Int = 0

    /**
     * 正向提示语
     */
    @SerializedName("prompt")
    private val prompt = prompt


    /**
     * 反向提示词
     */
    @SerializedName("negative_prompt")
    private val negativePrompt = negativePrompt

    @SerializedName("image_url")
    private val imageUrl: String = imageUrl

    @SerializedName("image_scale")
    private val imageScale: Int = imageScale

    /**
     * 是否预测正向提示语
     */
    @SerializedName("append_image_prompt")
    private val appendImagePrompt: Boolean = false

    /**
     * 随机种子
     */
    @SerializedName("seed")
    private val seed: Long = 0

    @SerializedName("one_click_anime")
    private val oneClickAnime: Boolean = oneClickAnime


    @SerializedName("denoising_strength")
    private val denoisingStrength: Float? = denoisingStrength

    @SerializedName("sampler_id")
    private val samplerId = samplerId

    @SerializedName("style")
    private val style: Int? = null

    @SerializedName("base_model")
    private val baseModel: Int? = baseModel

    /**
     * 引用样式
     */
    @SerializedName("style_list")
    private val styleList: IntArray? = styleList

    /**
     * 概率列表
     */
    @SerializedName("style_ratio_list")
    private val styleRatioList: FloatArray? = styleRatioList

    /**
     * 在空间中步进的步骤总数
     */
    @SerializedName("steps")
    private val steps: Int? = steps


    /**
     * 引入的概念提示词和风格化描述权重
     */
    @SerializedName("prompt_scale")
    private val promptScale: Float? = null


    /**
     * Returns the image URL passed in, or an empty string when none was given.
     */
    fun getImageUrl(): String {
        return imageUrl
    }

}
