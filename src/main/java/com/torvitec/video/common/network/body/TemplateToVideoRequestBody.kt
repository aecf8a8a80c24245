/*
 * Holds a style, a video URL, an image URL and a video code for a request, each with a default. It
 * adds three constant flags and a mutable cached result string.
 */
package com.torvitec.video.common.network.body

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class TemplateToVideoRequestBody(
    @SerializedName("style")
    private val style: Int = 1,
    @SerializedName("video_url")
    private val videoUrl: String = "",
    @SerializedName("img_url")
    private val imgUrl: String = "",
    @SerializedName("video_code")
    private val videoCode: String = ""
) : BaseRequestBody(), Serializable, Cloneable {

    /**
     * These three are fixed at 1, 0 and 0 for every instance, and no constructor parameter changes
     * them.
     */
    @SerializedName("cartoon_type")
    private val cartoonType = 1

    @SerializedName("concat_result")
    private val concatResult = 0

    @SerializedName("async")
    private val async = 0

    /**
     * Transient keeps this out of Java serialization, and it carries no SerializedName.
     */
    @JvmField
    @Transient
    var cachedResult: String = ""
}
