package com.torvitec.video.module.home.bean

import json.JsonKey
import java.io.Serializable

data class ErrorResultBean(
    @JsonKey("errorCode")
    private var errorCode: String = "",

    @JsonKey("errorMsg")
    private var errorMsg: String = "",
) : Serializable, Cloneable {

    /**
     * Success depends only on errorMsg exactly equalling SUCCESS. errorCode is ignored.
     */
    fun isSuccess() = errorMsg == "SUCCESS"

    override fun clone() = super.clone()
}
