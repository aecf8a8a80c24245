/*
 * Holds an emoji result URL and request id parsed by Gson.
 */
package com.torvitec.video.common.network.dto

import android.text.TextUtils
import com.google.gson.annotations.SerializedName
import java.io.Serializable

class EmojiBean : Serializable, Cloneable {
    @SerializedName("result_url")
    var resultUrl: String? = null

    @SerializedName("request_id")
    var requestId: String? = null

    /**
     * Treats null and empty URLs alike as missing.
     */
    val hasResultUrl: Boolean
        get() = !TextUtils.isEmpty(resultUrl)

    public override fun clone(): Any {
        return super.clone()
    }
}
