/*
 * Describes one template entry, read from JSON keys of the same names. Every parameter has a
 * default, so Kotlin also generates a no-argument constructor. The generated equals and hashCode
 * cover all ten properties, including the mutable zip and style, so changing either changes the
 * hash.
 */
package com.torvitec.video.module.home.bean

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class HomeTemplateLocalBean(
    @SerializedName("moduleId")
    val moduleId: String = "",
    @SerializedName("previewUrl")
    val previewUrl: String = "",
    @SerializedName("videoUrl")
    val videoUrl: String = "",
    @SerializedName("isVip")
    val isVip: Boolean = false,
    @SerializedName("templateName")
    val templateName: String = "",
    @SerializedName("templateId")
    val templateId: String = "",
    @SerializedName("otherMsg")
    val otherMsg: String = "",
    @SerializedName("author")
    val author: String = "",
    @SerializedName("zip")
    var zip: String? = null,
    @SerializedName("style")
    var style: Int = 0,
) : Serializable, Cloneable {

    override fun clone() = super.clone()
}
