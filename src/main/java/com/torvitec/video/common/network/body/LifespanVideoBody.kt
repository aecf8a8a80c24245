package com.torvitec.video.common.network.body

import serialization.JsonKey

/**
 * Being a data class, equals, hashCode and copy cover every constructor field, even the private
 * ones.
 */
data class LifespanVideoBody(
    @JsonKey("fps")
    private val fps: Int? = null,

    @JsonKey("seed")
    private val seed: Long? = null,

    /**
     * 生成步骤
     */
    @JsonKey("steps")
    private val steps: Int? = null,

    @JsonKey("gender")
    private val gender : String? = null,

    @JsonKey("template")
    private val template: String? = null,

    @JsonKey("usr_img_list")
    private var usrImgList : List<String>? = null,

    @JsonKey("max_age")
    private val maxAge : Int? = null

) : BaseGraphicsBody() {
    /**
     * Only usrImgList has a getter, and it may be null.
     */
    fun getUsrImgList() = usrImgList
}
