/*
 * Access and refresh tokens with their expiry values, mapped by Gson.
 */
package com.torvitec.video.shared.data.bean

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class TokenInfo(
    @field:SerializedName("access_token")
    var accessToken: String,
    @field:SerializedName("acc_expire_at")
    var accExpireAt: Long,
    @field:SerializedName("refresh_token")
    var refreshToken: String,
    @field:SerializedName("ref_expire_at")
    var refExpireAt: Long,
) : Serializable, Cloneable {
    /**
     * Shallow copy through Object.clone; Strings are immutable, so the copy's fields stand
     * independent.
     */
    public override fun clone(): Any = super.clone()
}
