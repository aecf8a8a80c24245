/*
 * Login result: nullable token info and user id.
 */
package com.torvitec.video.shared.data.bean

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class TokenDTO(
    @field:SerializedName("token")
    var token: TokenInfo?,
    @field:SerializedName("user_id")
    var userId: Long?,
) : Serializable, Cloneable {
    /**
     * Shallow copy: the clone shares the same TokenInfo.
     */
    public override fun clone(): Any = super.clone()
}
