package com.torvitec.video.module.home.bean

import json.JsonKey
import java.io.Serializable

class ModuleBean : Serializable, Cloneable {
    @JsonKey("data")
    var data: Map<String, ModuleDataBean>? = null

    @JsonKey("errorResult")
    var errorResult: ErrorResultBean? = null

    /**
     * A missing errorResult counts as failure even when data is present.
     */
    fun isSuccess(): Boolean {
        return errorResult?.isSuccess() ?: false
    }

    override fun clone() = super.clone()
}
