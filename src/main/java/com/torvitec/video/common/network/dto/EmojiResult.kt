/*
 * Success depends on the error code only, not on the URL.
 */
package com.torvitec.video.common.network.dto

import com.google.gson.annotations.SerializedName

class EmojiResult : BaseResponseDTO<EmojiBean>() {
    @SerializedName("data")
    var data: EmojiBean? = null
}
