/*
 * Carries a status code and message read from JSON, as a data class with private properties.
 */
package com.torvitec.video.module.home.bean

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class ErrorResultBean(
    @SerializedName("errorCode")
    private var errorCode: String = "",

    @SerializedName("errorMsg")
    private var errorMsg: String = "",
) : Serializable, Cloneable {

    /**
     * Success means errorMsg exactly matches "SUCCESS", case-sensitively; errorCode plays no part.
     */
    fun isSuccess() = errorMsg == "SUCCESS"

    override fun clone() = super.clone()
}
