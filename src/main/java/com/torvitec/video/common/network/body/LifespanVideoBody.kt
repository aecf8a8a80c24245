/*
 * Holds optional generation settings: fps, seed, steps, gender, template, user image list and
 * maximum age, all null by default. As a data class it gets equals, hashCode and copy over these
 * seven fields. It extends BaseGraphicsBody, so no device data is added. Only usrImgList has a
 * getter.
 */
package com.torvitec.video.common.network.body

import com.google.gson.annotations.SerializedName

data class LifespanVideoBody(
    @SerializedName("fps")
    private val fps: Int? = null,

    @SerializedName("seed")
    private val seed: Long? = null,

    /**
     * 生成步骤
     */
    @SerializedName("steps")
    private val steps: Int? = null,

    @SerializedName("gender")
    private val gender : String? = null,

    @SerializedName("template")
    private val template: String? = null,

    @SerializedName("usr_img_list")
    private var usrImgList : List<String>? = null,

    @SerializedName("max_age")
    private val maxAge : Int? = null

) : BaseGraphicsBody() {
    fun getUsrImgList() = usrImgList
}
