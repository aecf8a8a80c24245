/*
 * Returns an image string; success rests only on the error code.
 */
package com.torvitec.video.common.network.dto

import com.google.gson.annotations.SerializedName

class CloudResult : BaseResponseDTO<String>() {
    @SerializedName("image")
    var image: String? = null
}
