package com.torvitec.video.module.home.bean

import json.JsonKey
import java.io.Serializable

/**
 * The fields are private and set only through their JsonKey names. clone is shallow.
 */
class BannerBean : Serializable, Cloneable {
    @JsonKey("icon")
    private var icon: String? = null

    @JsonKey("banner")
    private var banner: String? = null

    @JsonKey("backImage")
    private var backImage: String? = null

    override fun clone() = super.clone()
}
