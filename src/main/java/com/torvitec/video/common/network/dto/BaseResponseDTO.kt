/*
 * Switches the envelope to a numeric error code: 0 means success, statusCode is the number as text
 * and statusMessage is the server message.
 */
package com.torvitec.video.common.network.dto

import com.google.gson.annotations.SerializedName

abstract class BaseResponseDTO<R: Any> : BaseDTO() {
    @SerializedName("error_code", alternate = ["errcode"])
    private var errorCode: Int = 0

    @SerializedName("error_msg", alternate = ["error_message","errmsg"])
    var errorMessage: String? = null

    final override val statusCode: String
        get() = errorCode.toString()

    final override val statusMessage: String?
        get() = errorMessage

    override fun isSuccess(): Boolean = (errorCode == 0)

    /**
     * Sets the code to -1, so isSuccess becomes false and statusCode reads "-1".
     */
    @JvmName("markFailed")
    fun markFailed() {
        errorCode = -1
    }
}
