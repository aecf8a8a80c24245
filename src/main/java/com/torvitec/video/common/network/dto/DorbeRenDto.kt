package com.torvitec.video.common.network.dto

import android.text.TextUtils
import com.google.gson.annotations.SerializedName
import java.io.Serializable

class DorbeRenDto : Serializable, Cloneable {
    // 结果图URL
    @SerializedName("result_url")
    var resultUrl: String? = null
    @SerializedName("request_id")
    var requestId: String? = null
    /**
     * Null and empty URLs both count as missing. DorbeRenResult.isSuccess requires this to be
     * true.
     */
    val hasResultUrl: Boolean
        get() = !TextUtils.isEmpty(resultUrl)

    public override fun clone(): Any {
        return super.clone()
    }
}
