/*
 * Top-level response: module data keyed by string, plus an error result.
 */
package com.torvitec.video.module.home.bean

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class ModuleBean : Serializable, Cloneable {
    @SerializedName("data")
    var data: Map<String, ModuleDataBean>? = null

    @SerializedName("errorResult")
    var errorResult: ErrorResultBean? = null

    /**
     * Returns false when errorResult is absent, so success needs an errorResult whose message is
     * "SUCCESS".
     */
    fun isSuccess(): Boolean {
        return errorResult?.isSuccess() ?: false
    }

    override fun clone() = super.clone()
}
