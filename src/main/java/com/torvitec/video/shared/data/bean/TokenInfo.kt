package com.torvitec.video.shared.data.bean

import R7.b_2
import java.io.Serializable

data class TokenInfo(
    @field:b_2("access_token")
    var accessToken: String,
    @field:b_2("acc_expire_at")
    var accExpireAt: Long,
    @field:b_2("refresh_token")
    var refreshToken: String,
    @field:b_2("ref_expire_at")
    var refExpireAt: Long,
) : Serializable, Cloneable {
    /**
     * A shallow copy is enough here because every field is a String or Long value.
     */
    public override fun clone(): Any = super.clone()
}
