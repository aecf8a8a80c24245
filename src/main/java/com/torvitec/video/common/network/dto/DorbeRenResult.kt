/*
 * Success also needs the payload's result URL to be non-empty; result is just another read of
 * data.
 */
package com.torvitec.video.common.network.dto

import com.google.gson.annotations.SerializedName

class DorbeRenResult : BaseResponseDTO<DorbeRenDto>() {
     @SerializedName("data")
     var data: DorbeRenDto? = null

     val result: DorbeRenDto?
          get() = data

     override fun isSuccess(): Boolean = super.isSuccess() && data?.hasResultUrl == true
}
