package com.torvitec.video.shared.data.bean

import R7.b_2
import java.io.Serializable

data class TokenDTO(
    @field:b_2("token")
    var token: TokenInfo?,
    @field:b_2("user_id")
    var userId: Long?,
) : Serializable, Cloneable {
    /**
     * Shallow copy: the clone shares the same TokenInfo instance as the original.
     */
    public override fun clone(): Any = super.clone()
}
