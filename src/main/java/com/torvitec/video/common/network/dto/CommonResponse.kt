/*
 * Generic envelope whose payload comes from either the data or the details key.
 */
package com.torvitec.video.common.network.dto

import com.google.gson.annotations.SerializedName

/**
 *Description 通用请求结果
 */
abstract class CommonResponse<D : Any> : BaseResponseDTO<D>() {

    @SerializedName("data", alternate = ["details"])
    var data: D? = null

    /**
     * Throws NullPointerException when no payload was parsed.
     */
    @JvmName("requireData")
    fun requireData(): D = data!!
}
