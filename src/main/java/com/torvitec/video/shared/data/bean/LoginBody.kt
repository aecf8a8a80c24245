/*
 * Gson-serialized login request with an account and a nullable code.
 */
package com.torvitec.video.shared.data.bean

import com.google.gson.annotations.SerializedName
import com.torvitec.video.common.network.body.BaseRequestBody

class LoginBody(
    @field:SerializedName("auth_account")
    val authAccount: String,

    @field:SerializedName("auth_code")
    val authCode: String?,

) : BaseRequestBody() {
    /**
     * It is not settable, so every instance sends this same value.
     */
    @field:SerializedName("login_type")
    private val loginType: String = "visitor"
}
