package com.torvitec.video.module.home.bean

import json.JsonKey
import java.io.Serializable

/**
 * Every parameter has a default, so a no-argument constructor exists. Data-class equality covers
 * all ten fields, including the mutable zip and style.
 */
data class HomeTemplateLocalBean(
    @JsonKey("moduleId")
    val moduleId: String = "",
    @JsonKey("previewUrl")
    val previewUrl: String = "",
    @JsonKey("videoUrl")
    val videoUrl: String = "",
    @JsonKey("isVip")
    val isVip: Boolean = false,
    @JsonKey("templateName")
    val templateName: String = "",
    @JsonKey("templateId")
    val templateId: String = "",
    @JsonKey("otherMsg")
    val otherMsg: String = "",
    @JsonKey("author")
    val author: String = "",
    @JsonKey("zip")
    var zip: String? = null,
    @JsonKey("style")
    var style: Int = 0,
) : Serializable, Cloneable {

    override fun clone() = super.clone()
}
