package com.torvitec.video.common.network.body

import serialization.JsonKey

/**
 *     function                  : String = "image2emoji"
 *     seed                      : Long? = null
 *     image_url                 : String
 *     add_alpha                 : Int
 *     aspect_ratio              : String = "original"
 */
class EmojiRequestBody(
    imageUrl: String,
    /**
     * 1：透明背景png
     * 0：普通jpg
     */
    addAlpha: Int
) : BaseRequestBody() {

    /**
     * function, seed and aspect ratio are the same in every body. Only imageUrl and addAlpha vary.
     */
    @JsonKey("function")
    private val function: String = "image2emoji"

    @JsonKey("seed")
    private val seed: Long? = null

    @JsonKey("image_url")
    private val imageUrl: String = imageUrl

    @JsonKey("add_alpha")
    private val addAlpha: Int = addAlpha

    @JsonKey("aspect_ratio")
    private val aspectRatio: String =  "original"


    /**
     * These getters give read access to the two values that vary per request.
     */
    fun getAddAlpha():Int{
        return addAlpha
    }

    fun getImageUrl():String{
        return imageUrl
    }
}
