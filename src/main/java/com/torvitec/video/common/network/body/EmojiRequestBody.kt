/*
 * Holds an image-to-emoji request. The caller supplies the image URL and the alpha flag. function,
 * seed and aspect_ratio are fixed to "image2emoji", null and "original". Both caller values can be
 * read back through getAddAlpha and getImageUrl.
 */
package com.torvitec.video.common.network.body

import com.google.gson.annotations.SerializedName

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

    @SerializedName("function")
    private val function: String = "image2emoji"

    @SerializedName("seed")
    private val seed: Long? = null

    @SerializedName("image_url")
    private val imageUrl: String = imageUrl

    @SerializedName("add_alpha")
    private val addAlpha: Int = addAlpha

    @SerializedName("aspect_ratio")
    private val aspectRatio: String =  "original"


    fun getAddAlpha():Int{
        return addAlpha
    }

    fun getImageUrl():String{
        return imageUrl
    }
}
