package com.torvitec.video.module.home.bean

import json.JsonKey
import java.io.Serializable

/**
 * subTitle defaults to null when the key is absent. clone copies shallowly.
 */
class CopyWritingBean : Serializable, Cloneable {
    @JsonKey("subTitle")
    var subTitle: String? = null

    override fun clone() = super.clone()
}
