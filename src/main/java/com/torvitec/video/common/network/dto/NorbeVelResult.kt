/*
 * Keeps its parsed data object private and exposes only its result string, or null when data is
 * absent.
 */
package com.torvitec.video.common.network.dto

import com.google.gson.annotations.SerializedName

class NorbeVelResult : BaseResponseDTO<String>() {
    @SerializedName("data")
    private var data: UploadResult? = null

    fun getData(): String? {
        return data?.result
    }

}
