package com.torvitec.video.common.network.dto

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/** The data of a body-editor answer: the result image's URL. */
class UploadResult : Serializable {
    @SerializedName("result")
    var result: String? = null
}
