package com.torvitec.video.common.network.body

import serialization.JsonKey

/**
 * Only the parameters vary per call. async, seed, appendImagePrompt, style and promptScale are
 * fixed values in every body.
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

    /**
     * This is always 0, and so is seed. appendImagePrompt is always false.
     */
    @JsonKey("async")
    private val async: Int = 0

    /**
     * 正向提示语
     */
    @JsonKey("prompt")
    private val prompt = prompt


    /**
     * 反向提示词
     */
    @JsonKey("negative_prompt")
    private val negativePrompt = negativePrompt

    @JsonKey("image_url")
    private val imageUrl: String = imageUrl

    @JsonKey("image_scale")
    private val imageScale: Int = imageScale

    /**
     * 是否预测正向提示语
     */
    @JsonKey("append_image_prompt")
    private val appendImagePrompt: Boolean = false

    /**
     * 随机种子
     */
    @JsonKey("seed")
    private val seed: Long = 0

    @JsonKey("one_click_anime")
    private val oneClickAnime: Boolean = oneClickAnime


    /**
     * A null here, as with the other nullable parameters, stays null when the argument is left
     * out.
     */
    @JsonKey("denoising_strength")
    private val denoisingStrength: Float? = denoisingStrength

    @JsonKey("sampler_id")
    private val samplerId = samplerId

    /**
     * style and promptScale are never set from the constructor, so they stay null.
     */
    @JsonKey("style")
    private val style: Int? = null

    @JsonKey("base_model")
    private val baseModel: Int? = baseModel

    /**
     * 引用样式
     */
    @JsonKey("style_list")
    private val styleList: IntArray? = styleList

    /**
     * 概率列表
     */
    @JsonKey("style_ratio_list")
    private val styleRatioList: FloatArray? = styleRatioList

    /**
     * 在空间中步进的步骤总数
     */
    @JsonKey("steps")
    private val steps: Int? = steps


    /**
     * 引入的概念提示词和风格化描述权重
     */
    @JsonKey("prompt_scale")
    private val promptScale: Float? = null


    fun getImageUrl(): String {
        return imageUrl
    }

}
