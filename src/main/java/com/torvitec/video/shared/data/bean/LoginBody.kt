package com.torvitec.video.shared.data.bean

import R7.b_2
import com.torvitec.video.common.network.body.BaseRequestBody

class LoginBody(
    @field:b_2("auth_account")
    val authAccount: String,

    @field:b_2("auth_code")
    val authCode: String?,

) : BaseRequestBody() {
    /**
     * Fixed at "visitor" and not a constructor parameter, so every body sends this value.
     */
    @field:b_2("login_type")
    private val loginType: String = "visitor"
}
