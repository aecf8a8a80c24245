/*
 * Carries one AI drawing result read by Gson; AIDrawResult counts a response as successful only
 * when this object's hasResultUrl is true.
 */
package com.torvitec.video.common.network.dto

import android.text.TextUtils
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * AI 绘画结果对象
 *
 */
class AIDrawBean : Serializable, Cloneable {
    // 结果图URL
    @SerializedName("result_url")
    var resultUrl: String? = null

    // seed id
    @SerializedName("seed")
    var seed: Long? = 0L

    // 请求的id
    @SerializedName("request_id")
    var requestId: String? = null

    /**
     * Null and empty URLs both read as missing.
     */
    val hasResultUrl: Boolean
        get() = !TextUtils.isEmpty(resultUrl)

    public override fun clone(): Any {
        return super.clone()
    }
}
