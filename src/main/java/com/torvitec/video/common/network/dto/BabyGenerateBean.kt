/*
 * Holds the generated baby image URL together with the parent image URLs and request options read
 * from the response.
 */
package com.torvitec.video.common.network.dto

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Every parameter has a default, so Kotlin also emits a no-argument constructor, which lets Gson
 * keep these defaults for missing keys.
 */
data class BabyGenerateBean(
    @SerializedName("baby_image_url")
    val baby_image_url: String? = null,
    @SerializedName("father_image_url")
    val father_image_url: String? = null,
    @SerializedName("mother_image_url")
    val mother_image_url: String? = null,
    @SerializedName("ethnicity")
    val ethnicity: Int? = 0,
    @SerializedName("gender")
    val gender: String? = null,
    @SerializedName("request_id")
    val request_id: String? = null,
    @SerializedName("model_type")
    val model_type: String? = null
) : Serializable, Cloneable {
    public override fun clone(): Any {
        return super.clone()
    }
}
